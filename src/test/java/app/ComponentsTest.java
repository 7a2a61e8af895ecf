/*
 * Robolectric tests for component factories and dispatch helpers. PluginTask variants build device
 * info, wrap a factory in a trace section, fan a notification out to two notifiers and complete a
 * future from a launched job. DispatchRunnable kinds 11 to 15 act on notification holders, futures
 * and flag stores. Each test builds the target, runs it once or twice and checks the state it
 * leaves behind.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import app.filesystem.*;
import components.*;
import config.ConfigState;
import coroutines.Coroutines;
import device.DeviceInfo;
import di.ServiceLocator;
import dispatchers.IoContext;
import futures.Completer;
import java.util.*;
import java.util.concurrent.*;
import notifications.Notification;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;
import registry.TraceSection;
import settings.FlagStore;
import work.FutureHolder;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a locator holding the application context and asks the kind-2 PluginTask to create
     * DeviceInfo for the given config kind. The name passes through unchanged, and the value is
     * what each case checks.
     */
    private String deviceInfo(int kind) {
        ServiceLocator locator = new ServiceLocator();
        locator.put(Context.class, context);
        DeviceInfo info = (DeviceInfo) new PluginTask("name", 2, new ConfigState(kind)).create(locator);
        assertEquals("name", info.name());
        return info.value();
    }

    @Test
    public void deviceInfoForEachConfigKind() {
        // Config kinds 9 and 10 report the target and minimum SDK versions as decimal strings.
        assertEquals(String.valueOf(context.getApplicationInfo().targetSdkVersion), deviceInfo(9));
        assertEquals(String.valueOf(context.getApplicationInfo().minSdkVersion), deviceInfo(10));
        // Kind 11 reports the device form. It is empty by default, "auto" once the automotive
        // feature is set, and "watch" after the watch feature is added as well, so watch wins when
        // both are present.
        assertEquals("", deviceInfo(11));
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.automotive", true);
        assertEquals("auto", deviceInfo(11));
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        assertEquals("watch", deviceInfo(11));
        // Kind 0 reports the installer package. It is empty when none is set, and once one is set,
        // the space and slash come back as underscores.
        assertEquals("", deviceInfo(0));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "an installer/1");
        assertEquals("an_installer_1", deviceInfo(0));
    }

    @Test
    public void factoryRunsInsideATraceSectionThatAlwaysEnds() {
        // The factory captures the trace sections open while it runs, which shows it runs inside a
        // single section named after the target.
        TraceSection section = new TraceSection(locator -> List.copyOf(ShadowTrace.getCurrentSections()));
        assertEquals(List.of("target"), new PluginTask("target", 0, section).create(new ServiceLocator()));
        TraceSection failing = new TraceSection(locator -> {
            throw new IllegalStateException();
        });
        // A throwing factory propagates its exception, and the section is still closed afterwards.
        assertThrows(IllegalStateException.class, () -> new PluginTask("target", 0, failing).create(new ServiceLocator()));
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }

    @Test
    public void dispatchReachesBothNotifiers() {
        List<Notification> first = new ArrayList<>(), second = new ArrayList<>();
        Notification notification = () -> "v";
        // The casts give the method references a Notifier target type. The single notification
        // must reach both lists.
        new PluginTask((notifications.Notifier) first::add, 0, (notifications.Notifier) second::add).dispatch(notification);
        assertEquals(List.of(notification), first);
        assertEquals(List.of(notification), second);
    }

    @Test
    public void completerGetsTheJobsResultOrFailure() throws Exception {
        CountDownLatch go = new CountDownLatch(1);
        Completer completer = new Completer();
        // The job blocks on the latch, so the completer can be checked before the job finishes.
        // attachCompleter returns the tag given at construction.
        Object tag = new PluginTask(Coroutines.launch(IoContext.instance, (scope, c) -> {
            try { go.await(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            return "done";
        }), 0, "tag").attachCompleter(completer);
        assertEquals("tag", tag);
        assertFalse(completer.future.isDone());
        go.countDown();
        // Waits up to five seconds for the released job's result.
        assertEquals("done", completer.future.get(5, TimeUnit.SECONDS));

        Completer failed = new Completer();
        // A failing job completes the future exceptionally, with the job's own exception as the
        // cause.
        new PluginTask(Coroutines.launch(IoContext.instance, (scope, c) -> {
            throw new IllegalStateException("boom");
        }), 0, "tag").attachCompleter(failed);
        ExecutionException e = assertThrows(ExecutionException.class, () -> failed.future.get(5, TimeUnit.SECONDS));
        assertEquals("boom", e.getCause().getMessage());
    }

    @Test
    public void provideDeliversOnceOnly() {
        PendingNotification pending = new PendingNotification();
        List<Notification> got = new ArrayList<>();
        pending.notifier = got::add;
        Notification notification = () -> "v";
        // Kind 11 hands the notification to the notifier and records it as current. A second
        // delivery throws.
        new DispatchRunnable(pending, 11, notification).run();
        assertEquals(List.of(notification), got);
        assertSame(notification, pending.current);
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(pending, 11, notification).run());
    }

    @Test
    public void setHoldsNotificationsUntilItHasValues() {
        NotificationSet set = new NotificationSet();
        Notification notification = () -> "v";
        // Kind 12 parks notifications in pending while values is null. Once values exists, a
        // notification's value is added to it instead.
        new DispatchRunnable(set, 12, notification).run();
        assertEquals(Set.of(notification), set.pending);
        set.values = new HashSet<>();
        new DispatchRunnable(set, 12, (Notification) () -> "w").run();
        assertEquals(Set.of("w"), set.values);
    }

    @Test
    public void callableFutureHoldsValueOrException() throws Exception {
        FutureHolder holder = new FutureHolder();
        // Kind 14 calls the Callable and stores its value, or stores the thrown checked exception,
        // which get wraps in ExecutionException.
        new DispatchRunnable((Callable<Object>) () -> "v", 14, holder).run();
        assertEquals("v", holder.future.get());
        FutureHolder failed = new FutureHolder();
        new DispatchRunnable((Callable<Object>) () -> { throw new java.io.IOException("io"); }, 14, failed).run();
        assertEquals("io", assertThrows(ExecutionException.class, failed.future::get).getCause().getMessage());
    }

    @Test
    public void flagIsStoredFalse() {
        FlagStore flags = new FlagStore();
        // Kind 15 maps the key to false and leaves nothing else in the map.
        new DispatchRunnable(flags, 15, "key").run();
        assertEquals(Map.of("key", false), flags);
    }
}
