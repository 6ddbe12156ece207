/*
 * Lets a MediaController drive the activity's mediaPlayer, converting between milliseconds and the
 * player's fractional position. Each method that uses mediaPlayer first checks it for null, then
 * returns 0 or false or does nothing.
 */
package app.ui;

import android.widget.MediaController;

import com.brisaro.dashcam.Activity_PlaybackPlayer;

public final class PlaybackControls implements MediaController.MediaPlayerControl {
    public final Activity_PlaybackPlayer activity;

    public PlaybackControls(Activity_PlaybackPlayer activity) {
        this.activity = activity;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        // Each poll stamps the activity's current tickCount into shownAtTick; buffering is always
        // reported as 0.
        activity.shownAtTick = activity.tickCount;
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (activity.mediaPlayer == null)
            return 0;
        // Fraction times length: 0.25 of a 60000 ms video gives 15000.
        return (int)(activity.mediaPlayer.getPosition()*getDuration());
    }

    @Override
    public int getDuration() {
        if(activity.mediaPlayer == null)
            return 0;
        return (int)activity.mediaPlayer.getLength();
    }

    @Override
    public boolean isPlaying() {
        if (activity.mediaPlayer == null)
            return false;
        return activity.mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (activity.mediaPlayer != null)
            activity.mediaPlayer.pause();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }
    @Override
    public void seekTo(int target) {
        int duration = getDuration();
        if (activity.mediaPlayer == null || duration <= 0)
            return;
        // A target exactly 15 s ahead or 5 s behind is moved 5 s earlier: at 20000, a target of
        // 35000 becomes 30000 and one of 15000 becomes 10000.
        if(getCurrentPosition() + 15000 == target || getCurrentPosition() - 5000 == target)
            target -= 5000;
        //전/후로 10초씩 이동

        // 이동될 위치 점검(ms단위->%로 변환)
        if (target < 0)     target = 0;
        else if (target > duration) target = duration;
        // After clamping to 0..duration, a target of 30000 in a 60000 ms video sets position 0.5.
        activity.mediaPlayer.setPosition(target / (float) duration);
    }

    @Override
    public void start() {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.play();
        }
    }
}
