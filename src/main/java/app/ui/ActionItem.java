package app.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops any click that comes within 1000 ms of the previous one, measured on the uptime clock.
 */
public abstract class ActionItem implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Updated even when the click is dropped, so taps repeated every 900 ms keep being
        // rejected.
        lastClickTime = currentClickTime;

        // Клик обрабатывается только если он произошел более 1 секунды после предыдущего
        if (elapsedTime <= 1000) {
            // A gap of exactly 1000 ms is also dropped.
            return;
        }

        // Если проверка пройдена, вызываем основной код нажатия
        onDebouncedClick();
    }

    /**
     * Вызывается, если с предыдущего нажатия прошло больше секунды.
     */
    public abstract void onDebouncedClick();
}
