/*
 * Defers a task until the host window's next draw. execute stores the task and requests a frame,
 * onDraw runs the stored task from the view tree's draw callback, and run detaches this listener.
 * Detaching is posted to the decor view rather than done inside onDraw, because a draw listener
 * cannot be removed while the draw pass is dispatching it.
 */
package app.tasks;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.b0_2;

import com.google.android.gms.internal.measurement.i4_2;

import compat.HostActivity;

import java.util.concurrent.Executor;

public final class DrawDeferredExecutor implements Executor, ViewTreeObserver.OnDrawListener, Runnable {
    public boolean drawPending;
    public final long deadline;
    public final HostActivity host;
    public Runnable pendingTask;

    public DrawDeferredExecutor(HostActivity host) {
        this.host = host;
        // The deadline is ten seconds of uptime after construction; once it has passed, a draw
        // with no pending task detaches the listener.
        this.deadline = SystemClock.uptimeMillis() + 10000;
        this.drawPending = false;
    }

    @Override
    public final void execute(Runnable runnable) {
        // A newer task replaces any stored task that has not run yet.
        this.pendingTask = runnable;
        View decorView = this.host.getWindow().getDecorView();
        if (this.drawPending) {
            // invalidate may only be called on the main thread, so other threads use
            // postInvalidate instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        decorView.postOnAnimation(new b0_2(3, this));
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.pendingTask;
        if (runnable == null) {
            // Stop listening once the deadline has passed without a pending task.
            if (SystemClock.uptimeMillis() > this.deadline) {
                this.drawPending = false;
                this.host.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        runnable.run();
        this.pendingTask = null;
        i4_2 drawState = this.host.drawState;
        boolean fullyDrawn;
        // The flag is read under a lock on drawState.b, and when it is true the listener is
        // detached right after the task runs.
        synchronized (drawState.b) {
            fullyDrawn = drawState.a;
        }
        if (fullyDrawn) {
            this.drawPending = false;
            this.host.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.host.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
