/*
 * Robolectric tests for the event store and the delivery pieces, run against the real SQLite
 * database that EventStore opens. They cover deleting rows by id, recording dropped counts per
 * source, loading a batch for one channel, finishing a scheduler job and flushing reports. Rows
 * are inserted directly with a channel, the kind's ordinal and a fixed payload, and the returned
 * ids drive the assertions.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import app.filesystem.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import delivery.*;
import events.EventKind;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import persistence.*;
import reporting.ReportFlusher;
import services.ServiceLocator;
import transport.EventChannel;
import upload.EventHolder;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    private final EventStore store = new EventStore(RuntimeEnvironment.getApplication(), new StoreConfig(3));
    private final SQLiteDatabase db = store.getDatabase();

    /**
     * Returns the new row id, which the tests use to check which rows survive or get loaded.
     */
    private long insert(String channel, EventKind kind) {
        ContentValues row = new ContentValues();
        row.put("channel", channel);
        row.put("kind", kind.ordinal());
        row.put("payload", "p");
        return db.insert("events", null, row);
    }

    @Test
    public void deleteRemovesOnlyTheGivenIdsAndRunsNothingWithoutIds() {
        long a = insert("c", EventKind.DEFAULT), b = insert("c", EventKind.DEFAULT), c = insert("c", EventKind.DEFAULT);
        // Kind 7 deletes exactly ids a and c, so only b remains.
        new PluginTask(new EventHolder(store, store), 7, List.of(a, c)).execute();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "events"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "events", "_id = ?", new String[]{String.valueOf(b)}));
        // An empty id list with null stores completes without error, which shows that no statement
        // runs for empty input.
        new PluginTask(new EventHolder(null, null), 7, List.of()).execute();
    }

    @Test
    public void droppedCountsAreRecordedPerSourceAsInvalidPayload() {
        // Kind 0 writes each source's dropped count as its own row with the invalid-payload
        // reason, read back here in source order.
        new PluginTask(new EventHolder(store, store), 0, new HashMap<>(Map.of("a", 2, "b", 1))).execute();
        try (Cursor cursor = db.rawQuery("SELECT source, count FROM dropped_events WHERE reason = 'INVALID_PAYLOD' ORDER BY source", null)) {
            cursor.moveToNext();
            assertEquals("a 2", cursor.getString(0) + " " + cursor.getLong(1));
            cursor.moveToNext();
            assertEquals("b 1", cursor.getString(0) + " " + cursor.getLong(1));
            assertFalse(cursor.moveToNext());
        }
    }

    @Test
    public void loadFillsTheBatchWithOtherKindsAndAttachesMetadata() {
        // Five rows go in: two DEFAULT rows on c, one row on another channel and two HIGHEST rows
        // on c, the first of which gets metadata.
        long first = insert("c", EventKind.DEFAULT);
        insert("other", EventKind.DEFAULT);
        long highest = insert("c", EventKind.HIGHEST);
        insert("c", EventKind.HIGHEST);
        long second = insert("c", EventKind.DEFAULT);
        ContentValues meta = new ContentValues();
        meta.put("event_id", highest);
        meta.put("name", "n");
        meta.put("value", "v");
        db.insert("event_metadata", null, meta);

        List<EventRecord> batch = (List<EventRecord>) new PluginTask(store, 0, new EventChannel("c", EventKind.DEFAULT)).apply(db);
        // The three-row batch holds c's DEFAULT rows in id order, followed by the first HIGHEST
        // row. The other channel and the second HIGHEST row are left out, and only the row with
        // metadata carries it.
        assertEquals(List.of(first, second, highest), batch.stream().map(r -> r.id).toList());
        assertEquals(Map.of(), batch.get(0).event.metadata());
        assertEquals(Map.of("n", "v"), batch.get(2).event.metadata());
        assertEquals(EventKind.HIGHEST, batch.get(2).context.kind);
    }

    @Test
    public void jobFinishedIsNotRescheduled() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // Kind 9 finishes the job without asking for a reschedule.
        new DispatchRunnable(service, 9, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void flushUploadsAtHighestAndReleasesTheLatchEvenOnFailure() {
        List<Map.Entry<DeliveryContext, Integer>> uploads = DeliveryRuntime.getInstance().uploader.uploads;
        uploads.clear();
        CountDownLatch latch = new CountDownLatch(2);
        // Kind 16 uploads the context's channel at HIGHEST kind with a value of 1 and counts the
        // latch down from 2 to 1.
        new DispatchRunnable(new ReportFlusher(new ServiceLocator(new DeliveryContext("crash", EventKind.DEFAULT))), 16, latch).run();
        assertEquals(List.of(Map.entry(new DeliveryContext("crash", EventKind.HIGHEST), 1)), uploads);
        // With a null context nothing more is uploaded, yet the latch still drops from 1 to 0.
        new DispatchRunnable(new ReportFlusher(new ServiceLocator(null)), 16, latch).run();
        assertEquals(0, latch.getCount());
        assertEquals(1, uploads.size());
    }
}
