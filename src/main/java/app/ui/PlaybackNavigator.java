/*
 * Click action for the playback player's navigation: mode 0 hands the press to the activity's back
 * handling, and any other mode finishes the player and opens Activity_Home.
 */
package app.ui;

import android.content.Intent;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_PlaybackPlayer;

public final class PlaybackNavigator extends ActionItem {
    public final int mode;
    public final Activity_PlaybackPlayer player;

    public PlaybackNavigator(Activity_PlaybackPlayer activity, int mode) {
        this.mode = mode;
        this.player = activity;
    }

    @Override
    public final void onDebouncedClick() {
        switch (mode) {
            case 0:
                player.onBackPressed();
                break;
            default:
                player.finish();
                player.startActivity(new Intent(player, Activity_Home.class));
                // Passing 0 for both animations shows the switch with no transition.
                player.overridePendingTransition(0, 0);
                break;
        }
    }
}
