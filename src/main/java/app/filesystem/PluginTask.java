/*
 * Bundles several unrelated callbacks behind one class. Each interface method casts the untyped
 * target and payload fields to the types it expects, and in execute, create and onEvent the kind
 * field also picks the branch. The handlers cover deleting or counting stored events, loading a
 * batch of events with their metadata from SQLite, reporting consent status and reward items back
 * through a Capacitor PluginCall, building device-info values, fanning out notifications and
 * attaching a completer to a scope. A caller must pair kind, target and payload with the method
 * that will be invoked, because a mismatch shows up only as a ClassCastException at call time.
 */
package app.filesystem;

import adapters.ContinuationFunction;

import consent.ConsentInformation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.RemoteException;
import android.os.Trace;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.google.android.gms.internal.ads.RewardItem;
import com.google.android.gms.internal.ads.RewardEvent;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import admob.EventBridge;
import callbacks.Callback;
import config.ConfigState;
import consent.ConsentManager;
import coroutines.ContinuationStep;
import coroutines.ScopeContext;
import device.DeviceInfo;
import di.ServiceLocator;
import futures.Completer;
import futures.Supplier;
import events.EventKind;
import logs.AdsLog;
import metrics.PayloadError;
import notifications.Notification;
import notifications.Notifier;
import persistence.EventMetadata;
import persistence.EventRecord;
import persistence.EventStore;
import persistence.StoreConfig;
import persistence.Transaction;
import registry.ResultListener;
import registry.TraceSection;
import rewards.EventListener;
import sync.Consumer;
import transport.Event;
import transport.EventBuilder;
import transport.EventChannel;
import upload.EventHolder;

public final class PluginTask implements EventListener, ResultListener, Callback, Supplier, Consumer, Transaction, Notifier {
    /**
     * Selects the branch in the switching methods: 7 takes execute's delete, 2 takes create's
     * device-info branch, and 3 takes onEvent's rewarded-video branch; any other value takes each
     * method's default branch.
     */
    public final int kind;
    /**
     * Receiver whose type depends on the method called, for example an EventHolder, EventStore,
     * PluginCall, ScopeContext or Notifier.
     */
    public final Object target;
    /**
     * Second operand whose type likewise depends on the method called, for example an id Iterable,
     * a count map, a ConsentManager, an EventChannel, a ConfigState or an EventBridge.
     */
    public final Object payload;

    @Override
    public Object execute() {
        switch (kind) {
            case 7: {
                // Deletes the events whose ids are in the payload
                EventStore store = (EventStore) ((EventHolder) target).eventStore;
                Iterable ids = (Iterable) payload;
                // With no ids, nothing is compiled or run, so an empty payload is a no-op that
                // returns null.
                if (ids.iterator().hasNext()) {
                    // EventStore.toInList iterates the same Iterable again after the hasNext check
                    // above, so the payload must support being iterated more than once.
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.toInList(ids);
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                // Records the dropped-event count for each key of the payload
                EventHolder holder = (EventHolder) target;
                // The payload maps String keys to Integer counts; each count is widened to long
                // and recorded as dropped under PayloadError.INVALID_PAYLOD for its key.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) payload).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    ((EventStore) holder.dropRecorder).recordDroppedEvents(count, PayloadError.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public void onSuccess() {
        ConsentManager manager = (ConsentManager) payload;
        JSObject result = new JSObject();
        ConsentInformation consentInfo = manager.consentInfo;
        int status;
        // An uninitialized consent store reports status 0 without reading preferences; otherwise
        // the stored consent_status int is used, and an absent value defaults to 0.
        if (!consentInfo.isInitialized()) {
            status = 0;
        } else {
            status = consentInfo.store.preferences.getInt("consent_status", 0);
        }
        // Maps 1 to NOT_REQUIRED, 2 to REQUIRED, 3 to OBTAINED, and anything else, including 0, to
        // UNKNOWN; for example, a stored 2 yields REQUIRED.
        result.put("status", status != 1 ? status != 2 ? status != 3 ? "UNKNOWN" : "OBTAINED" : "REQUIRED" : "NOT_REQUIRED");
        // A form counts as available whenever the form reference currently holds a non-null value.
        result.put("isConsentFormAvailable", manager.consentInfo.formSource.form.get() != null);
        result.put("canRequestAds", manager.consentInfo.canRequestAds());
        result.put("privacyOptionsRequirementStatus", manager.consentInfo.getPrivacyOptionsRequirementStatus().name());
        ((PluginCall) target).resolve(result);
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventStore store = (EventStore) target;
        StoreConfig config = store.config;
        // A single limit for the whole result, shared by the channel's own kind and every other
        // kind.
        int limit = config.loadBatchSize;
        EventChannel channel = (EventChannel) payload;
        // Events of the channel's own kind are loaded first and may take the full limit.
        ArrayList list = store.loadEvents(database, channel, limit);
        // Fills the remaining room with events of the other kinds
        for (EventKind eventKind : EventKind.values()) {
            // The kind already loaded is skipped, and the remaining room is recomputed before each
            // other kind: with a limit of 100 and 60 primary events, the next kind gets at most
            // 40, and once the list holds 100 the loop stops.
            if (eventKind != channel.kind) {
                int remaining = config.loadBatchSize - list.size();
                if (remaining <= 0) {
                    break;
                }
                list.addAll(store.loadEvents(database, channel.withKind(eventKind), remaining));
            }
        }
        HashMap map = new HashMap<>();
        // Builds the filter text from the loaded record ids in list order; for example, ids 4, 7
        // and 9 give event_id IN (4,7,9), and an empty list gives event_id IN ().
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int index = 0; index < list.size(); index++) {
            builder.append(((EventRecord) list.get(index)).id);
            if (index < list.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(),
                null, null, null, null);
        // Groups the metadata rows into one set per event id; the finally block closes the cursor
        // even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set set = (Set) map.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    map.put(eventId, set);
                }
                set.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // Rebuilds every event that has metadata with that metadata attached
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            EventRecord record = (EventRecord) iterator.next();
            if (!map.containsKey(record.id)) {
                continue;
            }
            EventBuilder eventBuilder = record.event.toBuilder();
            long id = record.id;
            for (EventMetadata metadata : (Set<EventMetadata>) map.get(id)) {
                eventBuilder.addMetadata(metadata.name, metadata.value);
            }
            Event event = eventBuilder.build();
            // The record is replaced rather than changed: the new one keeps the original id and
            // context and carries the event rebuilt with every metadata pair for that id.
            iterator.set(new EventRecord(id, record.context, event));
        }
        return list;
    }

    @Override
    public Object create(ServiceLocator serviceLocator) {
        switch (kind) {
            case 2: {
                Context context = (Context) serviceLocator.get(Context.class);
                String value;
                // The ConfigState kind picks the value read: 9 gives the target SDK, 10 the min
                // SDK, 11 a device form factor, and anything else the installer package name; the
                // value is paired with the target string in a DeviceInfo.
                switch (((ConfigState) payload).kind) {
                    case 9: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // A missing ApplicationInfo yields an empty string rather than null.
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 10: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // minSdkVersion is read only on Android N and later, the release that
                        // added that field; on older releases the value is empty.
                        value = applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? String.valueOf(applicationInfo.minSdkVersion) : "";
                        break;
                    }
                    case 11: {
                        // Features are checked in the order television, watch, automotive, then
                        // embedded (embedded only on Android O and later); the first match wins,
                        // and no match gives an empty string.
                        value = context.getPackageManager().hasSystemFeature("android.hardware.type.television")
                                ? "tv"
                                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch")
                                ? "watch"
                                : context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.automotive") ? "auto"
                                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
                        break;
                    }
                    default: {
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        // A null installer name gives an empty string; otherwise the name passes
                        // through FirebaseCommonRegistrar.safeValue.
                        value = installerPackageName != null ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "";
                        break;
                    }
                }
                return new DeviceInfo((String) target, value);
            }
            default: {
                String name = (String) this.target;
                TraceSection section = (TraceSection) this.payload;
                // The trace section named by target brackets the factory call, and finally ends it
                // even when the factory throws, which keeps begin and end calls paired on this
                // thread.
                try {
                    Trace.beginSection(name);
                    return section.factory.create(serviceLocator);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    @Override
    public void onEvent(RewardEvent event) {
        switch (kind) {
            // Both branches build the same object with type and amount and differ only in the
            // event name emitted: kind 3 emits onRewardedVideoAdReward, any other kind emits
            // onRewardedInterstitialAdReward. Listeners receive the result before the call is
            // resolved.
            case 3: {
                JSObject result = new JSObject();
                RewardItem rewardItem = (RewardItem) event.rewardItem;
                String type = null;
                // A null reward item or a RemoteException leaves type null and amount 0; the
                // failure is logged, and the result is still emitted and resolved.
                if (rewardItem != null) {
                    try {
                        type = rewardItem.getType();
                    } catch (RemoteException remoteException) {
                        AdsLog.warn("Could not forward getType to RewardItem", remoteException);
                    }
                }
                result.put("type", type);
                int amount = 0;
                if (rewardItem != null) {
                    try {
                        amount = rewardItem.getAmount();
                    } catch (RemoteException remoteException) {
                        AdsLog.warn("Could not forward getAmount to RewardItem", remoteException);
                    }
                }
                result.put("amount", amount);
                ((EventBridge) payload).emit("onRewardedVideoAdReward", result);
                ((PluginCall) target).resolve(result);
                return;
            }
            default: {
                JSObject result = new JSObject();
                RewardItem rewardItem = (RewardItem) event.rewardItem;
                String type = null;
                // Same fallback as the other branch: a null item or a RemoteException leaves type
                // null and amount 0.
                if (rewardItem != null) {
                    try {
                        type = rewardItem.getType();
                    } catch (RemoteException remoteException) {
                        AdsLog.warn("Could not forward getType to RewardItem", remoteException);
                    }
                }
                result.put("type", type);
                int amount = 0;
                if (rewardItem != null) {
                    try {
                        amount = rewardItem.getAmount();
                    } catch (RemoteException remoteException) {
                        AdsLog.warn("Could not forward getAmount to RewardItem", remoteException);
                    }
                }
                result.put("amount", amount);
                ((EventBridge) payload).emit("onRewardedInterstitialAdReward", result);
                ((PluginCall) target).resolve(result);
                return;
            }
        }
    }

    /**
     * Forwards the same notification to target first and then to payload; if target's dispatch
     * throws, payload is not notified.
     */
    @Override
    public void dispatch(Notification notification) {
        ((Notifier) target).dispatch(notification);
        ((Notifier) payload).dispatch(notification);
    }

    /**
     * Positional constructor taking target, then kind, then payload.
     */
    public PluginTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The argument order differs from the other constructor: the first argument becomes payload,
     * and the call becomes target.
     */
    public PluginTask(Object payload, PluginCall call, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = call;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        // Hands the completer to the scope through a ContinuationFunction wrapped in a
        // ContinuationStep and passed to addCompletionHandler with true, then returns payload at
        // once without waiting on the scope.
        ScopeContext scope = (ScopeContext) target;
        ContinuationFunction function = new ContinuationFunction(completer, 2, scope);
        scope.addCompletionHandler(true, new ContinuationStep(1, function));
        return payload;
    }
}
