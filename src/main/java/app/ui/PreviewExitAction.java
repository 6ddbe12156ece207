/*
 * Runs one of two exits from the preview player, chosen by the action code fixed at construction,
 * when ActionItem calls onDebouncedClick.
 */
package app.ui;

import android.content.Intent;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_PreviewPlayer;

/** 预览退出：0=返回键；其他=finish 后跳回 Activity_Home。 */
public final class PreviewExitAction extends ActionItem {
    public final Activity_PreviewPlayer player;
    public final int action;

    public PreviewExitAction(Activity_PreviewPlayer activity, int action) {
        this.player = activity;
        this.action = action;
    }

    @Override
    public final void onDebouncedClick() {
        switch (this.action) {
        case 0:
            // 返回键
            this.player.onBackPressed();
            return;
        default:
            // The player is finished before home is started, and overridePendingTransition(0, 0)
            // turns off the switch animation.
            player.finish();
            player.startActivity(new Intent(player, Activity_Home.class));
            player.overridePendingTransition(0, 0);
        }
    }


}
