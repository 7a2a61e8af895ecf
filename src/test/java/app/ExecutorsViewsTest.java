/*
 * Robolectric tests for DispatchRunnable kinds 5 to 8 and 13, which act on a web view, an activity
 * lifecycle, a fragment effect, a profile installer and a thread factory. They also cover
 * SerialExecutor ordering and the fallback that hands a typeface to its callback. Each test builds
 * the target, runs one dispatch synchronously and checks the visible effect.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.activity.LifecycleOnBackPressedCancellable;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.*;
import androidx.profileinstaller.ProfileInstallerInitializer;
import app.filesystem.DispatchRunnable;
import bridge.JsMessageQueue;
import com.getcapacitor.cordova.MockCordovaWebViewImpl.CapacitorEvalBridgeMode;
import consent.TypefaceCallback;
import executors.PriorityThreadFactory;
import java.io.File;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.*;

@RunWith(RobolectricTestRunner.class)
public class ExecutorsViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void waitingMessagesAreEvaluatedAsOneScript() {
        WebView webView = new WebView(context);
        JsMessageQueue queue = new JsMessageQueue();
        // With an empty queue, kind 5 evaluates nothing.
        new DispatchRunnable(new CapacitorEvalBridgeMode(webView), 5, queue).run();
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        queue.add("a()");
        queue.add("b()");
        // The queued messages are joined with a newline into one script, and the queue is left
        // empty.
        new DispatchRunnable(new CapacitorEvalBridgeMode(webView), 5, queue).run();
        assertEquals("a()\nb()", shadowOf(webView).getLastEvaluatedJavascript());
        assertNull(queue.popAsJs());
    }

    @Test
    public void backCallbackObserverIsAddedToTheLifecycle() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).get();
        OnBackPressedCallback callback = new OnBackPressedCallback();
        // Kind 6 adds a lifecycle observer that ties the callback to the activity.
        new DispatchRunnable(activity, 6, callback).run();
        LifecycleOnBackPressedCancellable observer = (LifecycleOnBackPressedCancellable) activity.lifecycleRegistry.observers.get(0);
        assertSame(callback, observer.callback);
        assertSame(activity, observer.activity);
    }

    @Test
    public void fragmentEffectIsMarkedComplete() {
        TransitionInfo info = new TransitionInfo();
        // Kind 7 marks the effect's transition info as completed.
        new DispatchRunnable(new FrameLayout(context), 7, new TransitionEffect(info)).run();
        assertTrue(info.completed);
    }

    @Test
    public void profileTaskRunsFiveToSixSecondsLater() {
        File mark = new File(context.getFilesDir(), "profile-installed");
        // Kind 8 posts the profile task to the main looper with a delay. The task is still pending
        // after 4999 ms and has run after 5999 ms.
        new DispatchRunnable(new ProfileInstallerInitializer(), 8, context).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertFalse(mark.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(mark.exists());
    }

    @Test
    public void serialExecutorStartsTheNextTaskEvenWhenOneThrows() {
        List<Runnable> started = new ArrayList<>();
        List<String> ran = new ArrayList<>();
        // Each wrapped task goes to started::add instead of running, so the test starts the tasks
        // by hand.
        SerialExecutor executor = new SerialExecutor(started::add);
        executor.execute(() -> {
            throw new IllegalStateException("first");
        });
        executor.execute(() -> ran.add("second"));
        // While the first task is in flight, only it has been started, and the second waits.
        assertEquals(1, started.size());
        // The first task throws, yet it still starts the next one, which then appears in started.
        assertThrows(IllegalStateException.class, started.get(0)::run);
        started.get(1).run();
        assertEquals(List.of("second"), ran);
    }

    @Test
    public void taskRunsAtTheFactorysPriorityAndPolicy() throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        String[] seen = new String[2];
        // Kind 13 runs the task on this thread after applying the factory's priority and thread
        // policy. The task captures both values, and they are compared after join.
        Thread thread = new Thread(new DispatchRunnable(new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, policy), 13, (Runnable) () -> {
            seen[0] = String.valueOf(Process.getThreadPriority(Process.myTid()));
            seen[1] = StrictMode.getThreadPolicy().toString();
        }));
        thread.start();
        thread.join();
        assertEquals(String.valueOf(Process.THREAD_PRIORITY_BACKGROUND), seen[0]);
        assertEquals(policy.toString(), seen[1]);
    }

    @Test
    public void otherKindsHandTheTypefaceToTheCallback() {
        List<Typeface> got = new ArrayList<>();
        // A kind outside the ones above, here 99, hands the typeface to the callback.
        new DispatchRunnable((TypefaceCallback) got::add, 99, Typeface.DEFAULT_BOLD).run();
        assertEquals(List.of(Typeface.DEFAULT_BOLD), got);
    }
}
