/*
 * Robolectric tests for the banner, consent, privacy-options and reward paths. They drive each
 * path through DispatchRunnable kinds or PluginTask listeners and check what lands on a
 * PluginCall's result queue. Consent state is set by writing consent_status into the store's
 * preferences. The form tests read their outcomes through FilesystemPluginTest.next, which idles
 * the main looper until a JSObject result or a rejection message arrives.
 */
package app;

import static app.FilesystemPluginTest.next;
import static org.junit.Assert.*;

import admob.EventBridge;
import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import app.filesystem.*;
import banner.*;
import com.getcapacitor.*;
import com.google.android.gms.internal.ads.*;
import consent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import privacy.PrivacyOptionsExecutor;
import requests.RequestParameters;
import tasks.ConsentUpdateTask;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ConsentComponents components = ConsentComponents.from(activity);
    /**
     * The lazy consent information and form manager are forced here, so each test can set their
     * state directly on a fresh activity.
     */
    private final ConsentInformation info = (ConsentInformation) ((LazyValue) components.consentInformation).get();
    private final ConsentFormManager forms = (ConsentFormManager) ((LazyValue) components.formManager).get();
    private final PluginCall call = new PluginCall(new JSObject());

    /**
     * Writes the raw stored status that the consent information reads back.
     */
    private void status(int status) {
        info.store.preferences.edit().putInt("consent_status", status).commit();
    }

    /** Runs kind 3; its outcome must not reach the call inline. */
    private Object showConsentForm() throws Exception {
        PluginCall call = new PluginCall(new JSObject());
        new DispatchRunnable(activity, 3, call).run();
        assertTrue(call.results.isEmpty());
        // next idles the main looper so the posted outcome can arrive. It returns a JSObject on
        // resolve or the message String on reject.
        return next(call);
    }

    @Test
    public void hideBannerCollapsesTheViewAndResolves() {
        BannerExecutor banner = new BannerExecutor();
        // With no ad view yet, kind 2 leaves the call untouched.
        new DispatchRunnable(banner, 2, call).run();
        assertTrue(call.results.isEmpty());
        banner.adView = new View(activity);
        banner.sizeTracker.width = 320;
        // Once a view exists, the same kind hides it, zeroes the tracked width, emits a 0 by 0
        // size and then resolves exactly once.
        new DispatchRunnable(banner, 2, call).run();
        assertEquals(View.GONE, banner.adView.getVisibility());
        assertEquals(0, banner.sizeTracker.width);
        assertEquals(new AdSizeEvent(0, 0), banner.emitted.get("bannerAdSizeChanged"));
        assertEquals(1, call.results.size());
    }

    @Test
    public void showConsentFormGivesEachOutcome() throws Exception {
        // With stored status 2, the form call resolves without any form being set.
        status(2);
        assertTrue(showConsentForm() instanceof JSObject);

        status(1);
        // With status 1, an active form on the consent information alone is not enough, and the
        // call rejects.
        info.formState.activeForm.set(new ConsentForm(info));
        assertEquals("No form is loaded.", showConsentForm());

        // A form loaded in the form manager is shown and consumed, and the stored status becomes
        // 3.
        forms.loadedForm.set(new ConsentForm(info));
        assertTrue(showConsentForm() instanceof JSObject);
        assertEquals(3, info.getConsentStatus());
        assertNull(forms.loadedForm.get());

        // A lazy value that yields null makes the call reject rather than throw.
        components.consentInformation = new LazyValue(() -> null);
        assertEquals("No consent information.", showConsentForm());
    }

    @Test
    public void showConsentFormWithoutAReadyFormRetriesTheUpdateOnce() throws Exception {
        // Before any update has been requested, the call rejects and starts nothing, so the
        // information stays uninitialized.
        assertEquals("No form is ready yet.", showConsentForm());
        assertFalse(info.isInitialized());

        // Once an update has been requested, the rejection also starts one background retry. The
        // loop waits up to about five seconds (500 × 10 ms) for it and then expects an active
        // form.
        info.updateCalled = true;
        assertEquals("No form is ready yet.", showConsentForm());
        for (int i = 0; i < 500 && info.isRetryInProgress(); i++) Thread.sleep(10);
        assertFalse(info.isRetryInProgress());
        assertTrue(info.isInitialized());
        assertNotNull(info.formState.activeForm.get());
    }

    @Test
    public void privacyOptionsFormIsShownOrRejects() throws Exception {
        PrivacyOptionsExecutor executor = new PrivacyOptionsExecutor(activity);
        // On the main thread, kind 4 shows the form for this activity and resolves.
        new DispatchRunnable(executor, 4, call).run();
        assertSame(activity, PrivacyOptionsExecutor.presenter.shownFor);
        assertTrue(call.results.poll() instanceof JSObject);

        // Run from a plain thread, the same dispatch rejects. join makes sure the rejection is
        // queued before the poll.
        Thread background = new Thread(new DispatchRunnable(executor, 4, call));
        background.start();
        background.join();
        assertEquals("Must be called from the main thread.", call.results.poll());
    }

    @Test
    public void consentInfoUpdateResolvesTheStatus() throws Exception {
        // The kind 0 listener resolves with the current status. With nothing stored, that is
        // UNKNOWN with no form available.
        PluginTask listener = new PluginTask(new ConsentManager(info), call, 0);
        listener.onSuccess();
        JSObject result = (JSObject) call.results.poll();
        assertEquals("UNKNOWN", result.getString("status"));
        assertFalse(result.getBoolean("isConsentFormAvailable"));

        // Running the update task through the same listener resolves with the updated status and
        // the privacy-options requirement.
        new ConsentUpdateTask(components, activity, new RequestParameters(), listener, null).run();
        result = (JSObject) call.results.poll();
        assertEquals("REQUIRED", result.getString("status"));
        assertTrue(result.getBoolean("isConsentFormAvailable"));
        assertFalse(result.getBoolean("canRequestAds"));
        assertEquals("REQUIRED", result.getString("privacyOptionsRequirementStatus"));

        // Index 0 is unused because stored runs from 1 to 4. Stored values 1, 2 and 3 map to
        // NOT_REQUIRED, REQUIRED and OBTAINED, and 4 maps back to UNKNOWN. Ads may be requested
        // only for 1 and 3.
        String[] names = {"UNKNOWN", "NOT_REQUIRED", "REQUIRED", "OBTAINED", "UNKNOWN"};
        for (int stored = 1; stored <= 4; stored++) {
            status(stored);
            listener.onSuccess();
            result = (JSObject) call.results.poll();
            assertEquals(names[stored], result.getString("status"));
            assertEquals(stored == 1 || stored == 3, result.getBoolean("canRequestAds"));
        }
    }

    @Test
    public void rewardIsEmittedAndResolvedEvenWhenTheItemFails() throws Exception {
        EventBridge bridge = new EventBridge();
        // Kind 3 emits under the rewarded video event name and resolves the call with that same
        // JSObject instance.
        new PluginTask(call, 3, bridge).onEvent(new RewardEvent(new RewardItem("coins", 5)));
        JSObject reward = (JSObject) call.results.poll();
        assertSame(reward, bridge.emitted.get("onRewardedVideoAdReward"));
        assertEquals("coins", reward.getString("type"));
        assertEquals(5, reward.getInt("amount"));

        // Both getters throw, yet a reward is still emitted and resolved, with a null type and an
        // amount of 0.
        RewardItem failing = new RewardItem("x", 1) {
            @Override
            public String getType() throws RemoteException {
                throw new RemoteException("gone");
            }

            @Override
            public int getAmount() throws RemoteException {
                throw new RemoteException("gone");
            }
        };
        // Kind 0 emits under the rewarded interstitial event name instead.
        new PluginTask(call, 0, bridge).onEvent(new RewardEvent(failing));
        reward = (JSObject) call.results.poll();
        assertSame(reward, bridge.emitted.get("onRewardedInterstitialAdReward"));
        assertNull(reward.getString("type"));
        assertEquals(0, reward.getInt("amount"));
        // Each failed getter logs one warning, so two appear under the Ads tag.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.type == Log.WARN).count());
    }
}
