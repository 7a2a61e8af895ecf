/*
 * Runs one of many unrelated deferred actions, chosen by an integer kind, so one Runnable class
 * can be posted to handlers and executors across the app. The constructor stores a target and a
 * payload, and run() casts both to the types its branch expects, so callers must pair each kind
 * with matching objects. Kinds 0 and 1 finish a download started by ReadFileTask, on the thread of
 * the handler it posts to. Other kinds complete plugin calls, consent, ad and back-press flows,
 * serial and prioritized execution, futures, notifications, and an upload flush that releases a
 * latch.
 */
package app.filesystem;

import adconsent.ConsentCallback;

import banner.AdSizeEvent;
import banner.BannerExecutor;

import bridge.JsMessageQueue;

import components.NotificationSet;
import components.PendingNotification;

import consent.BackgroundExecutor;
import consent.ConsentComponents;
import consent.ConsentForm;
import consent.ConsentFormManager;
import consent.ConsentInformation;
import consent.ConsentResultTask;
import consent.LazyValue;
import consent.MainThread;
import consent.TypefaceCallback;

import delivery.DeliveryContext;
import delivery.DeliveryRuntime;

import events.EventKind;

import executors.PriorityThreadFactory;

import futures.ResolvableFuture;

import notifications.Notification;
import notifications.Notifier;

import listeners.IndexedListener;

import privacy.PrivacyOptionsExecutor;

import profiles.Handlers;
import profiles.ProfileTask;

import reporting.ReportFlusher;

import requests.RequestParameters;

import runnables.IndexedRunnable;

import runtime.Preconditions;

import services.ServiceLocator;

import settings.FlagStore;

import support.HostActivity;
import support.SerialExecutor;

import tasks.ConsentUpdateTask;
import tasks.IndexedCallback;

import transfer.DownloadRequest;

import work.FutureHolder;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.LifecycleOnBackPressedCancellable;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.TransitionEffect;
import androidx.fragment.app.TransitionInfo;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.getcapacitor.cordova.MockCordovaWebViewImpl;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable implements Runnable {
   
    /**
     * Argument for the chosen branch; its type depends on kind, e.g. a JSObject result for kind 0
     * or an Exception for kind 1.
     */
    public final Object payload;
    /**
     * Selects the branch in run(); 0 to 16 have their own case and any other value, negative ones
     * included, falls to the typeface default.
     */
    public final int kind;
    /**
     * Object the branch acts on; a type that does not match kind fails with ClassCastException
     * when run() casts it.
     */
    public final Object target;

    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DownloadRequest request = (DownloadRequest) this.target;
                JSObject result = (JSObject) this.payload;
                FilesystemPlugin filesystemPlugin = (FilesystemPlugin) request.plugin;
                // The media scan happens only when the plugin's legacyImplementation is set and
                // the directory is DOCUMENTS or EXTERNAL_STORAGE, so files saved there are passed
                // to the platform media scanner; the call is resolved with the result in every
                // case.
                if (filesystemPlugin.legacyImplementation != null) {
                    String directory = (String) request.directory;
                    if ("DOCUMENTS".equals(directory) || "EXTERNAL_STORAGE".equals(directory)) {
                        MediaScannerConnection.scanFile(filesystemPlugin.getContext(), new String[]{result.getString("path")}, null, null);
                    }
                }
                ((PluginCall) request.call).resolve(result);
                return;
            case 1:
                DownloadRequest failedRequest = (DownloadRequest) this.target;
                Exception exc = (Exception) this.payload;
                ((PluginCall) failedRequest.call).reject("Error downloading file: " + exc.getLocalizedMessage(), null, exc);
                return;
            case 2:
                BannerExecutor bannerExecutor = (BannerExecutor) this.target;
                View view = bannerExecutor.adView;
                // Hiding uses View.GONE so the banner takes no layout space. The tracked size
                // is then reset and a 0x0 size is emitted, so listeners see the banner as
                // collapsed.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    bannerExecutor.sizeTracker.reset();
                    bannerExecutor.emit("bannerAdSizeChanged", new AdSizeEvent(0, 0));
                    ((PluginCall) this.payload).resolve();
                    return;
                }
                return;
            case 3:
                ConsentCallback consentCallback = new ConsentCallback((PluginCall) this.payload);
                Activity activity = (Activity) this.target;
                // The form manager is fetched lazily from the activity's consent components and
                // must be non-null; checkMainThread means this branch requires the main thread.
                ConsentFormManager formManager = (ConsentFormManager) ((LazyValue) ConsentComponents.from(activity).formManager).get();
                Objects.requireNonNull(formManager);
                MainThread.checkMainThread();
                ConsentInformation consentInformation = (ConsentInformation) ((LazyValue) ConsentComponents.from(activity).consentInformation).get();
                // Each outcome posts a ConsentResultTask with a numeric code to the main handler:
                // 0 when no consent information exists, 1 when no form is active and status is not
                // 2, 2 when status is 2, and 3 when no form is loaded.
                if (consentInformation == null) {
                    MainThread.handler.post(new ConsentResultTask(consentCallback, 0));
                    return;
                }
                if (consentInformation.formState.activeForm.get() == null && consentInformation.getConsentStatus() != 2) {
                    MainThread.handler.post(new ConsentResultTask(consentCallback, 1));
                    // After code 1, a background update is started only if an update was already
                    // requested and no retry is running; the flag is read under the lock and then
                    // set to true, and any other combination falls through to the warning log.
                    if (consentInformation.isConsentInfoUpdateCalled()) {
                        boolean retryInProgress;
                        synchronized (consentInformation.lock) {
                            retryInProgress = consentInformation.retryInProgress;
                        }
                        if (!retryInProgress) {
                            consentInformation.setRetryInProgress(true);
                            RequestParameters requestParameters = consentInformation.requestParameters;
                            // Both the success callback and the failure listener receive
                            // consentInformation, and together with the activity and request
                            // parameters they go into the update task.
                            IndexedCallback successCallback = new IndexedCallback(16, consentInformation);
                            IndexedListener failureListener = new IndexedListener(17, consentInformation);
                            Objects.requireNonNull(consentInformation.components);
                            ConsentUpdateTask updateTask = new ConsentUpdateTask(consentInformation.components, activity, requestParameters, successCallback, failureListener);
                            ((BackgroundExecutor) consentInformation.components.backgroundExecutor).execute(updateTask);
                            return;
                        }
                    }
                    Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInformation.isConsentInfoUpdateCalled() + ", retryRequestIsInProgress=" + consentInformation.isRetryInProgress());
                    return;
                }
                if (consentInformation.getConsentStatus() == 2) {
                    MainThread.handler.post(new ConsentResultTask(consentCallback, 2));
                    return;
                }
                ConsentForm consentForm = (ConsentForm) formManager.loadedForm.get();
                if (consentForm == null) {
                    MainThread.handler.post(new ConsentResultTask(consentCallback, 3));
                    return;
                }
                // Showing the form uses the same callback; IndexedRunnable 10 is then queued on
                // the manager's own executor once show returns.
                consentForm.show(activity, consentCallback);
                IndexedRunnable clearTask = new IndexedRunnable(10, formManager);
                formManager.executor.execute(clearTask);
                return;
            case 4:
                PluginCall pluginCall = (PluginCall) this.payload;
                PrivacyOptionsExecutor executor = (PrivacyOptionsExecutor) this.target;
                Objects.requireNonNull(executor);
                try {
                    // Any exception thrown while showing rejects the call with its localized
                    // message instead of resolving it.
                    PrivacyOptionsExecutor.presenter.show((Activity) executor.activityRef.get());
                    pluginCall.resolve();
                    return;
                } catch (Exception e) {
                    pluginCall.reject(e.getLocalizedMessage(), null, e);
                    return;
                }
            case 5:
                MockCordovaWebViewImpl.CapacitorEvalBridgeMode bridgeMode = (MockCordovaWebViewImpl.CapacitorEvalBridgeMode) this.target;
                Objects.requireNonNull(bridgeMode);
                // The script comes from popAsJs on the queue; a null result means no evaluation
                // happens.
                String script = ((JsMessageQueue) this.payload).popAsJs();
                if (script != null) {
                    bridgeMode.webView.evaluateJavascript(script, null);
                    return;
                }
                return;
            case 6:
                HostActivity lifecycle = (HostActivity) this.target;
                OnBackPressedCallback onBackPressedCallback = (OnBackPressedCallback) this.payload;
                // Wrapping the callback in a cancellable and adding it as an observer ties the
                // back-press callback to the host's lifecycle registry, which then reports
                // lifecycle changes to it.
                LifecycleOnBackPressedCancellable cancellable = new LifecycleOnBackPressedCancellable(onBackPressedCallback, lifecycle);
                lifecycle.lifecycleRegistry.addObserver(cancellable);
                return;
            case 7:
                ViewGroup container = (ViewGroup) this.target;
                Preconditions.requireNonNull("$container", container);
                TransitionEffect effect = (TransitionEffect) this.payload;
                Preconditions.requireNonNull("this$0", effect);
                // endViewTransition runs on the container before the effect's TransitionInfo is
                // completed, fixing the order of these two steps.
                container.endViewTransition(null);
                TransitionInfo info = effect.info;
                info.complete();
                return;
            case 8:
                Objects.requireNonNull((ProfileInstallerInitializer) this.target);
                // On API 28 (P) and later the main-looper handler comes from Handlers.createAsync;
                // older versions use a plain Handler on the main looper.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Handlers.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // The delay is 5000 ms plus a random 0 to 999 ms; e.g. nextInt returning 250 posts
                // ProfileTask 0 with the payload context after 5250 ms.
                int delay = new Random().nextInt(1000);
                handler.postDelayed(new ProfileTask((Context) this.payload, 0), delay + 5000);
                return;
            case 9:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.payload, false);
                return;
            case 10:
                Runnable runnable = (Runnable) this.payload;
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                Objects.requireNonNull(serialExecutor);
                // The finally block calls scheduleNext even when the runnable throws, so the
                // serial executor moves on to its next task; the exception still propagates to the
                // caller.
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.scheduleNext();
                }
            case 11:
                PendingNotification pendingNotification = (PendingNotification) this.target;
                Notification notification = (Notification) this.payload;
                // The once-only check compares current with the NONE sentinel; a second call with
                // a notification already stored throws IllegalStateException.
                if (pendingNotification.current != PendingNotification.NONE) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Notifier notifier;
                // Under the object's lock the notifier is taken and cleared and the notification
                // stored; dispatch happens after the lock is released, so the notifier is called
                // without holding it.
                synchronized (pendingNotification) {
                    notifier = pendingNotification.notifier;
                    pendingNotification.notifier = null;
                    pendingNotification.current = notification;
                }
                notifier.dispatch(notification);
                return;
            case 12:
                NotificationSet notificationSet = (NotificationSet) this.target;
                Notification notification2 = (Notification) this.payload;
                synchronized (notificationSet) {
                    // While values is null the notification itself is queued in pending; once
                    // values exists, the notification's get() result is added instead, both under
                    // the set's lock.
                    if (notificationSet.values == null) {
                        notificationSet.pending.add(notification2);
                    } else {
                        notificationSet.values.add(notification2.get());
                    }
                }
                return;
            case 13:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
                // Priority and, if present, the StrictMode policy are applied to the current
                // thread before the payload runs, so the payload executes under the factory's
                // settings.
                Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.payload).run();
                return;
            case 14:
                Callable callable = (Callable) this.target;
                ResolvableFuture future = ((FutureHolder) this.payload).future;
                try {
                    // The future is completed either with the callable's return value or with the
                    // exception it threw.
                    future.set(callable.call());
                    return;
                } catch (Exception e) {
                    future.setException(e);
                    return;
                }
            case 15:
                ((FlagStore) this.target).put((String) this.payload, Boolean.FALSE);
                return;
            case 16:
                ReportFlusher reportFlusher = (ReportFlusher) this.target;
                Objects.requireNonNull(reportFlusher);
                try {
                    ServiceLocator serviceLocator = reportFlusher.serviceLocator;
                    // The transport context is narrowed to EventKind.HIGHEST before upload is
                    // called with 1 as its second argument.
                    DeliveryContext deliveryContext = ((DeliveryContext) serviceLocator.transportContext).withKind(EventKind.HIGHEST);
                    DeliveryRuntime.getInstance().uploader.upload(deliveryContext, 1);
                } catch (Exception unused) {
                    // upload failures are ignored; the latch is released either way
                }
                ((CountDownLatch) this.payload).countDown();
                return;
            default:
                ((TypefaceCallback) this.target).onTypefaceRetrieved((Typeface) this.payload);
                return;
        }
    }
}
