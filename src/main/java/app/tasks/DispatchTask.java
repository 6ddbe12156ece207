package app.tasks;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.textfield.TextInputLayout;
import com.brisaro.dashcam.Activity_PreviewPlayer;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.Activity_SplashPage;
import com.brisaro.dashcam.R;

import api.ApiClient;

import binding.BoundCallback;

import common.Checks;

import compat.AlertDialogBuilder;
import compat.ContextHolder;

import connection.ClientConnection;
import connection.ConnectionManager;

import core.ProgressListener;
import core.ViewHelpers;

import drawable.AnimatedDrawable;

import fragment.BaseFragment;
import fragment.ChildController;
import fragment.DialogFragmentBase;

import init.InitOptions;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.WeakHashMap;

import measurement.AppInfo;
import measurement.BackgroundEvent;
import measurement.BackgroundRunner;
import measurement.ConfigSource;
import measurement.ConnectionTask;
import measurement.DelayedTask;
import measurement.EngagementTimer;
import measurement.EventLog;
import measurement.FeatureFlags;
import measurement.Flag;
import measurement.LongPreference;
import measurement.MeasurementConfig;
import measurement.MeasurementHelper;
import measurement.MeasurementPrefs;
import measurement.MeasurementRuntime;
import measurement.MeasurementStore;
import measurement.NetworkMonitor;
import measurement.RegistrarTask;
import measurement.RemoteServiceClient;
import measurement.RemoteServiceConnection;
import measurement.ServiceCallTask;
import measurement.SessionTracker;
import measurement.TaskScheduler;
import measurement.TriggerRegistrar;
import measurement.UploadController;
import measurement.UploadStateStore;
import measurement.UploadTracker;
import measurement.UploadTrigger;
import measurement.UploadWorker;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

import player.CameraRequestTask;
import player.CameraSession;
import app.ui.PreviewPlayerEventListener;
import player.SessionCallback;

import recycler.ChangeEntry;
import recycler.FadeItemAnimator;
import recycler.ItemAnimatorBase;
import recycler.ItemHolder;
import recycler.MoveEntry;
import recycler.PendingAnimationRunner;
import recycler.RemoveAnimationListener;
import recycler.ScrollbarController;

import rpc.RpcCallback;
import rpc.RpcRequest;
import rpc.RpcTask;

import scroll.EdgeScroller;
import scroll.ScrollAnimator;

import sheet.SheetState;

import wakelock.WakeLockWrapper;

import widget.DropDownListView;
import widget.OverflowPresenter;

/**
 * Runs one of many small jobs chosen by kind. The target is cast to the type that kind expects, so
 * pairing a kind with the wrong target type fails with ClassCastException only when run is called.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchTask(ConnectionManager connectionManager, AlertDialogBuilder dialogBuilder) {
        this.kind = 26;
        this.target = dialogBuilder;
    }

    public DispatchTask(UploadTrigger uploadTrigger, boolean flag) {
        this.kind = 5;
        this.target = uploadTrigger;
    }

    public DispatchTask(UploadController uploadController, InitOptions options) {
        this.kind = 9;
        this.target = uploadController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    FragmentCommitter.commitNow((FragmentCommitter) this.target);
                    return;
                } catch (IllegalStateException stateException) {
                    // Only this exact message, raised when committing after state is saved, is
                    // swallowed. Any other IllegalStateException is rethrown.
                    if (!TextUtils.equals(stateException.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw stateException;
                    }
                    return;
                } catch (NullPointerException nullException) {
                    // The match is on exact message text, so an otherwise identical
                    // NullPointerException with a different wording still propagates.
                    if (!TextUtils.equals(nullException.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw nullException;
                    }
                    return;
                }
            case 1:
                DialogFragmentBase dialogFragmentBase = (DialogFragmentBase) this.target;
                dialogFragmentBase.dismissListener.onDismiss(dialogFragmentBase.dialog);
                return;
            case 2:
                BaseFragment baseFragment = (BaseFragment) this.target;
                if (baseFragment.mView != null) {
                    baseFragment.requireView().getClass();
                    return;
                }
                return;
            case 3:
                ((ChildController) this.target).setCollapsed(true);
                return;
            case 4:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                animatedDrawable.setAnimating(true);
                animatedDrawable.invalidateSelf();
                return;
            case 5:
                ((UploadTrigger) this.target).controller.start();
                return;
            case 6:
                RemoteServiceClient serviceClient = ((RemoteServiceConnection) this.target).service;
                Context context = ((MeasurementRuntime) serviceClient.runtime).context;
                // Starts the service by explicit component name, resolved against the runtime's
                // context.
                serviceClient.startService(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            case 7:
                RemoteServiceClient boundClient = ((RemoteServiceConnection) ((BoundCallback) this.target).connection).service;
                TaskScheduler taskScheduler = ((MeasurementRuntime) boundClient.runtime).scheduler;
                // The scheduler is verified before the connection task is scheduled on it.
                MeasurementRuntime.verifyComponent(taskScheduler);
                taskScheduler.schedule(new ConnectionTask(boundClient, 0));
                return;
            case 8:
                BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                SessionTracker sessionTracker = (SessionTracker) backgroundEvent.owner.tracker;
                sessionTracker.checkWorkerThread();
                MeasurementRuntime runtime = (MeasurementRuntime) sessionTracker.runtime;
                EventLog eventLog = runtime.log;
                Context appContext = runtime.context;
                MeasurementRuntime.verifyComponent(eventLog);
                eventLog.debug.log("Application going to the background");
                MeasurementPrefs prefs = runtime.prefs;
                MeasurementRuntime.verifyReady(prefs);
                // The background flag is persisted before the in-memory inBackground field
                // changes.
                prefs.backgroundFlag.set(true);
                sessionTracker.checkWorkerThread();
                sessionTracker.inBackground = true;
                MeasurementConfig config = runtime.config;
                // Unless suppressed, engagement time is recorded up to elapsedMillis and the
                // pending timer task is cancelled.
                if (!config.isSuppressed()) {
                    long elapsedMillis = backgroundEvent.elapsedMillis;
                    EngagementTimer engagementTimer = sessionTracker.engagementTimer;
                    engagementTimer.update(false, false, elapsedMillis);
                    engagementTimer.task.cancel();
                }
                long timestampMillis = backgroundEvent.timestampMillis;
                MeasurementRuntime.verifyComponent(eventLog);
                eventLog.info.logValue(Long.valueOf(timestampMillis), "Application backgrounded at: timestamp_millis");
                TriggerRegistrar registrar = runtime.triggerRegistrar;
                MeasurementRuntime.verifyActive(registrar);
                registrar.checkWorkerThread();
                MeasurementRuntime registrarRuntime = (MeasurementRuntime) registrar.runtime;
                registrar.checkInitialized();
                RemoteServiceClient remoteClient = registrarRuntime.serviceClient();
                remoteClient.checkWorkerThread();
                remoteClient.checkInitialized();
                // Skipped when the connected service reports a version below 242600.
                sendAppInfo:
                {
                    // If the service is not available, the version check is bypassed and app info
                    // is still enqueued.
                    if (remoteClient.isServiceAvailable()) {
                        MeasurementHelper serviceHelper = ((MeasurementRuntime) remoteClient.runtime).helper;
                        MeasurementRuntime.verifyReady(serviceHelper);
                        if (serviceHelper.getServiceVersion() < 242600) {
                            break sendAppInfo;
                        }
                    }
                    RemoteServiceClient appInfoClient = registrarRuntime.serviceClient();
                    appInfoClient.checkWorkerThread();
                    appInfoClient.checkInitialized();
                    AppInfo appInfo = appInfoClient.getAppInfo(true);
                    appInfoClient.enqueue(new ServiceCallTask(appInfoClient, appInfo, 2));
                }
                if (config.isEnabled(null, FeatureFlags.sgtmUpload)) {
                    MeasurementHelper helper = runtime.helper;
                    MeasurementRuntime.verifyReady(helper);
                    long latencyMillis;
                    // Preview packages use a fixed latency of 1000 ms instead of the configured
                    // flag.
                    if (helper.isPreviewPackage(appContext.getPackageName(), config.settings)) {
                        latencyMillis = 1000L;
                    } else {
                        latencyMillis = config.getLong(appContext.getPackageName(), FeatureFlags.sgtmUploadLatency);
                    }
                    MeasurementRuntime.verifyComponent(eventLog);
                    eventLog.verbose.logValue(latencyMillis, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    MeasurementRuntime.verifyInitialized(runtime.batchUploader);
                    runtime.batchUploader.scheduleUpload(latencyMillis);
                    return;
                }
                return;
            case 9:
                UploadController controller = (UploadController) this.target;
                controller.getScheduler().checkWorkerThread();
                controller.runner = new BackgroundRunner(controller);
                MeasurementStore store = new MeasurementStore(controller);
                store.initialize();
                controller.store = store;
                ConfigSource configSource = controller.configSource;
                MeasurementConfig controllerConfig = controller.getConfig();
                Checks.checkNotNull(configSource);
                controllerConfig.source = configSource;
                UploadStateStore stateStore = new UploadStateStore(controller);
                stateStore.initialize();
                controller.state = stateStore;
                UploadTracker tracker = new UploadTracker(controller);
                tracker.initialize();
                controller.tracker = tracker;
                NetworkMonitor monitor = new NetworkMonitor(controller, 1);
                monitor.initialize();
                controller.monitor = monitor;
                UploadWorker worker = new UploadWorker(controller);
                worker.initialize();
                controller.worker = worker;
                controller.trigger = new UploadTrigger(controller);
                int initializedCount = controller.initializedCount;
                int expectedCount = controller.expectedCount;
                // A count mismatch is logged but does not stop initialization. The initialized
                // flag is set either way.
                if (initializedCount != expectedCount) {
                    controller.getLog().error.logValues(Integer.valueOf(initializedCount), Integer.valueOf(expectedCount), "Not all upload components initialized");
                }
                controller.initialized.set(true);
                controller.getLog().verbose.log("UploadController is now fully initialized");
                controller.getScheduler().checkWorkerThread();
                MeasurementStore cleanupStore = controller.store;
                UploadController.checkComponent(cleanupStore);
                // Cleanup runs before stale trigger URIs are pruned and before the controller
                // starts.
                cleanupStore.cleanUp();
                MeasurementStore triggerStore = controller.store;
                UploadController.checkComponent(triggerStore);
                triggerStore.checkWorkerThread();
                triggerStore.checkInitialized();
                if (triggerStore.databaseExists()) {
                    Flag maxAgeFlag = FeatureFlags.triggerUriMaxAge;
                    // A configured max age of 0 turns pruning off entirely.
                    if (((Long) maxAgeFlag.get(null)).longValue() != 0) {
                        SQLiteDatabase database = triggerStore.getDatabase();
                        MeasurementRuntime storeRuntime = (MeasurementRuntime) triggerStore.runtime;
                        storeRuntime.clock.getClass();
                        // Matches by absolute distance from now, so rows stamped too far in the
                        // future are deleted as well as stale ones. With now = 10,000 and max age
                        // 3,000, rows at 6,000 and 14,000 both go. Bound arguments arrive as
                        // strings, so max age is cast to integer for the comparison.
                        int deletedRows = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAgeFlag.get(null))});
                        if (deletedRows > 0) {
                            EventLog storeLog = storeRuntime.log;
                            MeasurementRuntime.verifyComponent(storeLog);
                            storeLog.verbose.logValue(Integer.valueOf(deletedRows), "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // Written only while still 0, so later runs keep the first recorded time.
                if (controller.state.firstRunTime.get() == 0) {
                    LongPreference firstRunTime = controller.state.firstRunTime;
                    controller.getClock().getClass();
                    firstRunTime.set(System.currentTimeMillis());
                }
                // Started only after every component is assigned and stored state is pruned.
                controller.start();
                return;
            case 10:
                MeasurementRuntime holderRuntime = (MeasurementRuntime) ((ContextHolder) this.target).value;
                MeasurementRuntime.verifyInitialized(holderRuntime.batchUploader);
                holderRuntime.batchUploader.scheduleUpload(((Long) FeatureFlags.uploadDelay.get(null)).longValue());
                return;
            case 11:
                MeasurementRuntime triggerRuntime = (MeasurementRuntime) this.target;
                MeasurementHelper triggerHelper = triggerRuntime.helper;
                TriggerRegistrar triggerRegistrar = triggerRuntime.triggerRegistrar;
                MeasurementRuntime.verifyReady(triggerHelper);
                triggerHelper.checkWorkerThread();
                // Only an eligibility of 1 registers. Any other value just logs a warning.
                if (triggerHelper.getTriggerEligibility() == 1) {
                    MeasurementRuntime.verifyActive(triggerRegistrar);
                    triggerRegistrar.checkWorkerThread();
                    DelayedTask delayedTask = triggerRegistrar.delayedTask;
                    // Any earlier delayed task is cancelled before a fresh registrar task runs on
                    // its own thread.
                    if (delayedTask != null) {
                        delayedTask.cancel();
                    }
                    MeasurementRuntime.verifyActive(triggerRegistrar);
                    RegistrarTask registrarTask = new RegistrarTask(triggerRegistrar, 3);
                    new Thread(registrarTask).start();
                    return;
                }
                EventLog triggerLog = triggerRuntime.log;
                MeasurementRuntime.verifyComponent(triggerLog);
                triggerLog.warn.log("registerTrigger called but app not eligible");
                return;
            case 12:
                DropDownListView dropDownListView = (DropDownListView) this.target;
                dropDownListView.pendingRunnable = null;
                dropDownListView.drawableStateChanged();
                return;
            case 13:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                if (searchAutoComplete.t) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.t = false;
                    return;
                }
                return;
            case 14:
                ActionMenuView actionMenuView = ((Toolbar) this.target).o;
                // Either the menu view or its presenter may be absent. In that case nothing
                // happens.
                if (actionMenuView != null) {
                    OverflowPresenter overflowPresenter = actionMenuView.H;
                    if (overflowPresenter != null) {
                        overflowPresenter.showOverflow();
                        return;
                    }
                    return;
                }
                return;
            case 15:
                View clickTarget = ((TextInputLayout) this.target).q.u;
                clickTarget.performClick();
                // Snaps drawables to their current state right after the click, so no
                // pressed-state transition animates.
                clickTarget.jumpDrawablesToCurrentState();
                return;
            case 16:
                WakeLockWrapper wakeLock = (WakeLockWrapper) this.target;
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        // A single release can leave the lock held. In that case the count is
                        // forced to 1 and releaseAll is called, so the timeout ends with the lock
                        // dropped.
                        wakeLock.release();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.releaseAll();
                        }
                    }
                }
                return;
            case 17:
                releaseLocked();
                return;
            case 18:
                IOException timeoutException = new IOException("TIMEOUT");
                // Logs only when fail reports that the timeout took effect.
                if (((RpcRequest) this.target).fail(timeoutException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 19:
                EdgeScroller edgeScroller = (EdgeScroller) this.target;
                DropDownListView scrollTarget = edgeScroller.target;
                ScrollAnimator scroller = edgeScroller.scroller;
                if (edgeScroller.animating) {
                    // Restarts the ramp clock. A stopTime of -1 means no stop has been requested
                    // yet.
                    if (edgeScroller.needsReset) {
                        edgeScroller.needsReset = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = startTime;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = startTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Animation ends once the ramp-down after a requested stop has elapsed, or
                    // when shouldAnimate returns false. Nothing is reposted after that.
                    if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !edgeScroller.shouldAnimate()) {
                        edgeScroller.animating = false;
                        return;
                    }
                    // Sends a single ACTION_CANCEL (action 3) so the list stops tracking the
                    // current touch before it is scrolled programmatically.
                    if (edgeScroller.needsCancel) {
                        edgeScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        scrollTarget.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // A deltaTime of 0 means start() never ran, so there is no base time to
                    // measure elapsed time from.
                    if (scroller.deltaTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentTime = AnimationUtils.currentAnimationTimeMillis();
                    float value = scroller.getValueAt(currentTime);
                    long elapsed = currentTime - scroller.deltaTime;
                    scroller.deltaTime = currentTime;
                    // The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
                    // With 16 ms elapsed, v = 0.5 and targetVelocity 0.5, the list scrolls by 8.
                    int scrollDelta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocity);
                    edgeScroller.list.scrollListBy(scrollDelta);
                    WeakHashMap scrollViewMap = ViewHelpers.viewMap;
                    // Reposts itself each frame while animating.
                    scrollTarget.postOnAnimation(this);
                    return;
                }
                return;
            case 20:
                ((SheetState) this.target).setState(0);
                return;
            case 21:
                ScrollbarController scrollbar = (ScrollbarController) this.target;
                ValueAnimator valueAnimator = scrollbar.fadeAnimator;
                int animationState = scrollbar.animationState;
                // Only states 1 and 2 fade out. State 1 cancels the running animation first, and
                // other states return unchanged.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                scrollbar.animationState = 3;
                // Fades from whatever value is currently shown down to 0, so an interrupted fade
                // does not jump.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 22:
                RecyclerView recyclerView = (RecyclerView) this.target;
                ItemAnimatorBase itemAnimator = recyclerView.W;
                if (itemAnimator != null) {
                    FadeItemAnimator fadeAnimator = (FadeItemAnimator) itemAnimator;
                    long removeDuration = fadeAnimator.removeDuration;
                    boolean removalsEmpty = fadeAnimator.pendingRemovals.isEmpty();
                    boolean movesEmpty = fadeAnimator.pendingMoves.isEmpty();
                    boolean changesEmpty = fadeAnimator.pendingChanges.isEmpty();
                    boolean additionsEmpty = fadeAnimator.pendingAdditions.isEmpty();
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        ArrayList removals = fadeAnimator.pendingRemovals;
                        int size = removals.size();
                        int index = 0;
                        // Removal animations start immediately, and each holder is tracked in
                        // removeAnimations until its listener fires.
                        while (index < size) {
                            Object item = removals.get(index);
                            index++;
                            ItemHolder holder = (ItemHolder) item;
                            View view = holder.itemView;
                            ViewPropertyAnimator animator = view.animate();
                            fadeAnimator.removeAnimations.add(holder);
                            animator.setDuration(removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(fadeAnimator, holder, animator, view)).start();
                        }
                        removals.clear();
                        if (!movesEmpty) {
                            // Pending entries are copied before the pending list is cleared, so
                            // the runner keeps its own batch.
                            ArrayList moves = new ArrayList();
                            moves.addAll(fadeAnimator.pendingMoves);
                            fadeAnimator.movesList.add(moves);
                            fadeAnimator.pendingMoves.clear();
                            PendingAnimationRunner moveRunner = new PendingAnimationRunner(fadeAnimator, moves, 0);
                            // Moves wait for removals to finish fading only when there were
                            // removals.
                            if (!removalsEmpty) {
                                View moveView = ((MoveEntry) moves.get(0)).holder.itemView;
                                WeakHashMap moveViewMap = ViewHelpers.viewMap;
                                moveView.postOnAnimationDelayed(moveRunner, removeDuration);
                            } else {
                                moveRunner.run();
                            }
                        }
                        // Changes follow the same rule as moves: delayed by removeDuration only
                        // when removals ran.
                        if (!changesEmpty) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(fadeAnimator.pendingChanges);
                            fadeAnimator.changesList.add(changes);
                            fadeAnimator.pendingChanges.clear();
                            PendingAnimationRunner changeRunner = new PendingAnimationRunner(fadeAnimator, changes, 1);
                            if (!removalsEmpty) {
                                View changeView = ((ChangeEntry) changes.get(0)).holder.itemView;
                                WeakHashMap changeViewMap = ViewHelpers.viewMap;
                                changeView.postOnAnimationDelayed(changeRunner, removeDuration);
                            } else {
                                changeRunner.run();
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(fadeAnimator.pendingAdditions);
                            fadeAnimator.additionsList.add(additions);
                            fadeAnimator.pendingAdditions.clear();
                            PendingAnimationRunner additionRunner = new PendingAnimationRunner(fadeAnimator, additions, 2);
                            // Additions run at once only when no other kind of animation is
                            // pending.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                additionRunner.run();
                            } else {
                                // Additions wait for the longer of the move and change phases plus
                                // the removal phase. With removals at 120 ms, moves at 250 ms and
                                // no changes, additions start after 370 ms.
                                long additionDelay = Math.max(!movesEmpty ? fadeAnimator.moveDuration : 0L, !changesEmpty ? fadeAnimator.changeDuration : 0L) + (removalsEmpty ? 0L : removeDuration);
                                View additionView = ((ItemHolder) additions.get(0)).itemView;
                                WeakHashMap additionViewMap = ViewHelpers.viewMap;
                                additionView.postOnAnimationDelayed(additionRunner, additionDelay);
                            }
                        }
                    }
                }
                // Cleared whether or not any animations were started.
                recyclerView.x0 = false;
                return;
            case 23:
                ((StaggeredGridLayoutManager) this.target).B0();
                return;
            case 24:
                ((ClientConnection) this.target).dispatch();
                return;
            case 25:
                ApiClient apiClient = ((ClientConnection) ((ProgressListener) this.target).connection).client;
                // The disconnect reason includes the client class name.
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 26:
                throw null;
            case 27:
                Activity_PreviewPlayer activity_PreviewPlayer = (Activity_PreviewPlayer) this.target;
                String mediaUrl = activity_PreviewPlayer.mediaUrl;
                Log.d("play", "mMediaUrl : " + mediaUrl);
                Log.d("Activity_PreviewPlayer", "createPlayer");
                try {
                    ArrayList<String> vlcOptions = new ArrayList<>();
                    // Streams RTSP over TCP with low caching and clock compensation turned off.
                    // The per-media option below overrides caching to 200 ms.
                    vlcOptions.add("--rtsp-tcp");
                    vlcOptions.add("--network-caching=150");
                    vlcOptions.add("--clock-jitter=0");
                    vlcOptions.add("--clock-synchro=0");
                    activity_PreviewPlayer.libVlc = new LibVLC(activity_PreviewPlayer, vlcOptions);
                    activity_PreviewPlayer.videoContainer.setKeepScreenOn(true);
                    MediaPlayer mediaPlayer = new MediaPlayer(activity_PreviewPlayer.libVlc);
                    activity_PreviewPlayer.mediaPlayer = mediaPlayer;
                    mediaPlayer.setEventListener(new PreviewPlayerEventListener(activity_PreviewPlayer));
                    IVLCVout vlcOut = activity_PreviewPlayer.mediaPlayer.getVLCVout();
                    vlcOut.setVideoView(activity_PreviewPlayer.surfaceView);
                    // Window size is set before attachViews so the output uses the activity's
                    // video dimensions.
                    vlcOut.setWindowSize(activity_PreviewPlayer.videoWidth, activity_PreviewPlayer.videoHeight);
                    vlcOut.attachViews();
                    Uri uri = Uri.parse(mediaUrl);
                    Media media = new Media(activity_PreviewPlayer.libVlc, uri);
                    media.setHWDecoderEnabled(true, false);
                    media.addOption(":network-caching=200");
                    activity_PreviewPlayer.mediaPlayer.setMedia(media);
                    activity_PreviewPlayer.mediaPlayer.play();
                    return;
                } catch (Exception exception) {
                    Toast.makeText(activity_PreviewPlayer, activity_PreviewPlayer.getString(R.string.ru_select_all), 1).show();
                    return;
                }
            case 28:
                Activity_SplashPage activity_SplashPage = (Activity_SplashPage) this.target;
                // When canProceed is false, nothing happens and the splash stays on screen.
                if (activity_SplashPage.canProceed) {
                    activity_SplashPage.startActivity(new Intent(activity_SplashPage, (Class<?>) Activity_RD_or_DVR.class));
                    // Passing 0 for both animations suppresses the activity transition.
                    activity_SplashPage.overridePendingTransition(0, 0);
                    activity_SplashPage.finish();
                    return;
                }
                return;
            // Any kind not listed above, including values over 28, treats the target as a
            // SessionCallback.
            default:
                CameraSession session = (CameraSession) ((SessionCallback) this.target).session;
                new CameraRequestTask(4, session).execute(new URL[0]);
                return;
        }
    }

    /**
     * The callback is invoked while holding the task's lock, so it is serialized with other users
     * of that lock.
     */
    private final void releaseLocked() {
        synchronized (((RpcTask) this.target).lock) {
            ((RpcCallback) ((RpcTask) this.target).callback).invoke();
        }
    }
}
