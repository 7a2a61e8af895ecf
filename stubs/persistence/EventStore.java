// Stand-in for the event transport library's event store, on Android's SQLite.
package persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import events.EventKind;
import metrics.PayloadError;
import transport.Event;
import transport.EventChannel;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventStore extends SQLiteOpenHelper {
    public final StoreConfig config;

    public EventStore(Context context, StoreConfig config) {
        super(context, "events.db", null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, channel TEXT, kind INTEGER, payload TEXT)");
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)");
        db.execSQL("CREATE TABLE dropped_events (source TEXT, reason TEXT, count INTEGER, PRIMARY KEY (source, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public static String toInList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Object id : ids) {
            list.append(list.length() > 1 ? "," : "").append(id);
        }
        return list.append(')').toString();
    }

    public ArrayList loadEvents(SQLiteDatabase db, EventChannel channel, int limit) {
        ArrayList<EventRecord> events = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT _id, payload FROM events WHERE channel = ? AND kind = ? ORDER BY _id LIMIT ?",
                new String[]{channel.name, String.valueOf(channel.kind.ordinal()), String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                // Metadata is always an empty map here; the event transport library's store fills
                // it from its event_metadata rows.
                events.add(new EventRecord(cursor.getLong(0), channel, new Event(cursor.getString(1), new HashMap<>())));
            }
        }
        return events;
    }

    public void recordDroppedEvents(long count, PayloadError reason, String source) {
        SQLiteDatabase db = getDatabase();
        Object[] key = {source, reason.name()};
        db.execSQL("INSERT OR IGNORE INTO dropped_events (source, reason, count) VALUES (?, ?, 0)", key);
        db.execSQL("UPDATE dropped_events SET count = count + ? WHERE source = ? AND reason = ?", new Object[]{count, source, reason.name()});
    }
}
