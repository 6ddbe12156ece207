package app.ui;

import android.view.KeyEvent;
import android.widget.MediaController;

import com.brisaro.dashcam.Activity_PlaybackPlayer;

public final class PlaybackMediaController extends MediaController {
    public final Activity_PlaybackPlayer player;

    public PlaybackMediaController(Activity_PlaybackPlayer player, Activity_PlaybackPlayer context) {
        super(context);
        this.player = player;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The action is not checked, so finish() can run on both press and release, and super
        // still gets the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            player.finish();
        }
        return super.dispatchKeyEvent(event);
    }
}
