/*
 * Timer task with an empty run, so each scheduled firing does nothing.
 */
package app.ui;

import java.util.TimerTask;

public final class IdleTimerTask extends TimerTask {
    @Override
    public final void run() {}
}
