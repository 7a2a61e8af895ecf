/*
 * Robolectric tests that drive FilesystemPlugin the way the bridge would and read outcomes off
 * each call's result queue. next idles the main looper and polls for about five seconds. file
 * writes UTF-8 text under the app's files directory, and chunks collects data values through the
 * empty end marker. The download test serves responses from a local HTTP server on a system-chosen
 * port.
 */
package app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.getcapacitor.*;
import com.sun.net.httpserver.HttpServer;
import dispatchers.IoContext;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class FilesystemPluginTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FilesystemPlugin plugin = new FilesystemPlugin(context);

    /** The next result (a JSObject) or rejection message (a String) of the call, running the main looper meanwhile. */
    public static Object next(PluginCall call) throws InterruptedException {
        // 500 rounds of a 10 ms poll give about five seconds. Idling the main looper in each round
        // lets posted work deliver its result before the poll.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object result = call.results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) return result;
        }
        throw new AssertionError("the call got nothing");
    }

    private File file(String name, String text) throws Exception {
        File file = new File(context.getFilesDir(), name);
        Files.write(file.toPath(), text.getBytes(UTF_8));
        return file;
    }

    private List<String> chunks(PluginCall call) throws Exception {
        List<String> chunks = new ArrayList<>();
        // The loop adds each data value, including the final empty string, and only then does the
        // check stop it.
        for (String data = null; !"".equals(data); chunks.add(data)) {
            data = ((JSObject) next(call)).getString("data");
        }
        return chunks;
    }

    @Test
    public void readFileInChunksSendsTextChunksOffTheCallersThreadThenEmptyData() throws Exception {
        file("a.txt", "hello world");
        Set<Thread> threads = new HashSet<>();
        // The override records every thread that resolves the call.
        PluginCall call = new PluginCall(new JSObject().put("path", "a.txt").put("directory", "DATA").put("encoding", "utf8").put("chunkSize", 4)) {
            @Override
            public void resolve(JSObject result) {
                threads.add(Thread.currentThread());
                super.resolve(result);
            }
        };
        plugin.readFileInChunks(call);
        // With chunkSize 4, the eleven characters split into 4 + 4 + 3, followed by the empty end
        // marker.
        assertEquals(List.of("hell", "o wo", "rld", ""), chunks(call));
        assertTrue(call.keepAlive);
        assertFalse(threads.contains(Thread.currentThread()));
        // The lazily created scope is the IO context instance.
        assertSame(IoContext.instance, plugin.getCoroutineScope());
    }

    @Test
    public void readFileInChunksWithoutEncodingSendsBase64AndRejectsAMissingFile() throws Exception {
        file("b.txt", "hello");
        PluginCall call = new PluginCall(new JSObject().put("path", "b.txt").put("directory", "DATA").put("chunkSize", 3));
        plugin.readFileInChunks(call);
        // Without an encoding the chunks come back as base64. Five bytes in chunks of 3 give two
        // chunks, the second one padded, and then the end marker.
        assertEquals(List.of("aGVs", "bG8=", ""), chunks(call));

        call = new PluginCall(new JSObject().put("path", "none.txt").put("directory", "DATA").put("chunkSize", 3));
        plugin.readFileInChunks(call);
        // A missing file gives one rejection and nothing after it.
        assertTrue(next(call) instanceof String);
        assertTrue(call.results.isEmpty());
    }

    @Test
    public void copyResolvesBothPathsAndCopiesTheBytes() throws Exception {
        file("c.txt", "copy me");
        // The source is in DATA, and the target is in CACHE under a sub directory that does not
        // exist yet.
        PluginCall call = new PluginCall(new JSObject().put("from", "c.txt").put("to", "sub/c.txt").put("directory", "DATA").put("toDirectory", "CACHE"));
        plugin.copy(call);
        assertTrue(next(call) instanceof JSObject);
        assertEquals("copy me", Files.readString(new File(context.getCacheDir(), "sub/c.txt").toPath()));

        PluginCall missing = new PluginCall(new JSObject().put("from", "none.txt").put("to", "d.txt").put("directory", "DATA").put("toDirectory", "DATA"));
        plugin.copy(missing);
        // A missing source rejects instead of resolving.
        assertTrue(next(missing) instanceof String);
    }

    @Test
    public void downloadFileSavesTheBodyScansDocumentsAndRejectsHttpErrors() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /f answers 200 with four bytes. Every other path gets 404, where a length of -1
        // means no body.
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/f");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? 4 : -1);
            if (found) exchange.getResponseBody().write(new byte[]{1, 2, 3, 4});
            exchange.close();
        });
        server.start();
        try {
            // Binding to port 0 earlier let the system pick a free port, which is read back here.
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            PluginCall call = new PluginCall(new JSObject().put("url", url + "/f").put("path", "dl/f.bin").put("directory", "DOCUMENTS"));
            plugin.downloadFile(call);
            String path = ((JSObject) next(call)).getString("path");
            assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(path).toPath()));
            // DOCUMENTS resolves under the app's external Documents directory, and the saved path
            // is handed to the media scanner.
            assertEquals(new File(context.getExternalFilesDir("Documents"), "dl/f.bin").getAbsolutePath(), path);
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));

            PluginCall failed = new PluginCall(new JSObject().put("url", url + "/missing").put("path", "g.bin").put("directory", "DATA"));
            plugin.downloadFile(failed);
            // The rejection carries the Downloader's "HTTP 404" message behind an added prefix.
            assertEquals("Error downloading file: HTTP 404", next(failed));
        } finally {
            server.stop(0);
        }
    }
}
