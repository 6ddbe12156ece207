/*
 * Checks the click debounce of ActionItem: onClick reaches onDebouncedClick only when more than
 * 1000 ms have passed since the previous click, dropped clicks included.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionItemTest {
    private int runs;

    private void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void clickWithinOneSecondOfThePreviousIsDropped() {
        ActionItem item = new ActionItem() {
            @Override
            public void onDebouncedClick() {
                runs++;
            }
        };
        advance(1000);
        item.onClick(null);
        assertEquals(1, runs);
        advance(1000); // exactly 1000 ms later: dropped
        item.onClick(null);
        assertEquals(1, runs);
        // The window restarts at every click: +1900 is 1900 ms after the accepted click but only
        // 900 after the dropped one, and +2901 clears that dropped click by 1001 ms.
        advance(900); // 900 ms after the dropped click: dropped too
        item.onClick(null);
        assertEquals(1, runs);
        advance(1001);
        item.onClick(null);
        assertEquals(2, runs);
    }
}
