/*
 * Click listener that drops any click coming within 1000 ms of the previous one and passes the
 * rest to onSingleClick.
 */
package com.brisaro.dashcam;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime = 0;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // The time is stored even for a dropped click, so taps 800 ms apart at 5000, 5800 and 6600
        // pass only the first; each later tap restarts the one-second window.
        mLastClickTime = currentClickTime;

        // 중복 클릭인 경우
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }

        onSingleClick(v);
    }
}
