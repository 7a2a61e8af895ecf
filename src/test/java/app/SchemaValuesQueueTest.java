/*
 * Checks three things. The schema exceptions keep their message and refuse a null field list.
 * SynchronizedWrapper hands out each offered item exactly once while one thread offers and another
 * polls. The file option value classes compare, hash and print by their fields. Each test builds
 * its own objects, so the tests share no state and can run in any order.
 */
package app;

import static org.junit.Assert.*;

import app.concurrent.SynchronizedWrapper;
import app.filesystem.*;
import app.schema.*;
import files.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class SchemaValuesQueueTest {
    @Test
    public void missingFieldsKeepsListAndMessageAndRefusesNull() {
        ArrayList<String> fields = new ArrayList<>(List.of("a"));
        MissingFieldsException e = new MissingFieldsException(fields, "missing a", null);
        // assertSame, not assertEquals: the exception must keep the caller's list object itself,
        // so later changes to fields show through e.missingFields.
        assertSame(fields, e.missingFields);
        assertEquals("missing a", e.getMessage());
        // A null list must fail at construction, and the exception's message must name the
        // missingFields parameter.
        NullPointerException npe = assertThrows(NullPointerException.class, () -> new MissingFieldsException(null, "m", null));
        assertTrue(npe.getMessage().contains("missingFields"));
    }

    @Test
    public void unknownFieldMessages() {
        // The int constructor builds its message from the index, so index 3 gives this exact text.
        assertEquals("An unknown field for index 3", new UnknownFieldException(3).getMessage());
        // The static type is SchemaException, which proves UnknownFieldException is one; the
        // String constructor uses the text unchanged.
        SchemaException e = new UnknownFieldException("no such field");
        assertEquals("no such field", e.getMessage());
    }

    @Test
    public void queueGivesEachItemOnceAcrossThreads() throws Exception {
        SynchronizedWrapper queue = new SynchronizedWrapper();
        // The consumer stops after n / 2 = 10000 items, and the main thread drains the rest after
        // both joins, so both polling paths are exercised.
        int n = 20000;
        AtomicInteger accepted = new AtomicInteger();
        // Synchronized because the consumer thread and later the main thread both add to it.
        List<Object> polled = Collections.synchronizedList(new ArrayList<>());
        Thread producer = new Thread(() -> {
            for (int i = 0; i < n; i++) if (queue.offer(i)) accepted.incrementAndGet();
        });
        Thread consumer = new Thread(() -> {
            while (polled.size() < n / 2) {
                Object item = queue.poll();
                // poll gives null when the queue is empty at that moment, so the consumer keeps
                // polling instead of recording a missing item.
                if (item != null) polled.add(item);
            }
        });
        producer.start();
        consumer.start();
        producer.join();
        consumer.join();
        for (Object item; (item = queue.poll()) != null; ) polled.add(item);
        // All 20000 offers must be accepted. The set size proves no item came out twice, and the
        // list size proves none was lost.
        assertEquals(n, accepted.get());
        assertEquals(n, new HashSet<>(polled).size());
        assertEquals(n, polled.size());
    }

    @Test
    public void valueClassesCompareByFields() {
        Uri a = new Uri("a", "DATA"), b = new Uri("b", "DATA");
        ReadOptions read = new ReadOptions("utf8", 4);
        ReadSettings settings = new ReadSettings("x");
        FileOptions write = new FileOptions();
        // In each row, [0] and [1] hold equal fields built as separate objects, and [2] differs in
        // one field only. DoubleUri(b, a) shows that field order counts, and a null encoding
        // counts as a difference.
        Object[][] pairs = {
                {new DoubleUri(a, b), new DoubleUri(new Uri("a", "DATA"), b), new DoubleUri(b, a)},
                {new ErrorInfo("c", "m"), new ErrorInfo("c", "m"), new ErrorInfo("c", "n")},
                {new ReadFileInChunksOptions(a, read), new ReadFileInChunksOptions(a, new ReadOptions("utf8", 4)), new ReadFileInChunksOptions(a, new ReadOptions(null, 4))},
                {new ReadFileOptions(a, settings), new ReadFileOptions(new Uri("a", "DATA"), settings), new ReadFileOptions(b, settings)},
                {new SingleUriWithRecursiveOptions(a, true), new SingleUriWithRecursiveOptions(a, true), new SingleUriWithRecursiveOptions(a, false)},
                {new WriteFileOptions(a, write), new WriteFileOptions(a, new FileOptions()), new WriteFileOptions(b, write)},
        };
        for (Object[] p : pairs) {
            assertEquals(p[0], p[1]);
            assertEquals(p[0].hashCode(), p[1].hashCode());
            assertNotEquals(p[0], p[2]);
        }
        // toString must read ClassName(field=value, ...), with each nested value printed by its
        // own toString.
        assertEquals("DoubleUri(fromUri=" + a + ", toUri=" + b + ")", pairs[0][0].toString());
        assertEquals("ErrorInfo(code=c, message=m)", pairs[1][0].toString());
        assertEquals("ReadFileInChunksOptions(uri=" + a + ", options=" + read + ")", pairs[2][0].toString());
        assertEquals("ReadFileOptions(uri=" + a + ", options=" + settings + ")", pairs[3][0].toString());
        assertEquals("SingleUriWithRecursiveOptions(uri=" + a + ", recursive=true)", pairs[4][0].toString());
        assertEquals("WriteFileOptions(uri=" + a + ", options=" + write + ")", pairs[5][0].toString());
    }
}
