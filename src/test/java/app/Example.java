/*
 * Drives the three plugin calls one after another on a single plugin and waits for each outcome
 * with FilesystemPluginTest.next. It needs the file and url system properties to be set.
 */
package app;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.getcapacitor.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example of the file plugin, as the Capacitor bridge would call it: reads the file given by
 * -Dfile in chunks, copies it to FILE.copy and downloads -Durl to FILE.download, printing what each
 * call got back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        FilesystemPlugin plugin = new FilesystemPlugin(RuntimeEnvironment.getApplication());
        String file = System.getProperty("file");
        PluginCall read = new PluginCall(new JSObject().put("path", file).put("encoding", "utf8").put("chunkSize", 64));
        plugin.readFileInChunks(read);
        Object result;
        do {
            result = FilesystemPluginTest.next(read);
            System.out.println("readFileInChunks: " + result);
        } while (result instanceof JSObject chunk && !"".equals(chunk.getString("data")));
        PluginCall copy = new PluginCall(new JSObject().put("from", file).put("to", file + ".copy"));
        plugin.copy(copy);
        System.out.println("copy: " + FilesystemPluginTest.next(copy));
        // The download target sits next to the source file, and the call gives no directory, as
        // with the read and copy calls.
        PluginCall download = new PluginCall(new JSObject().put("url", System.getProperty("url")).put("path", file + ".download"));
        plugin.downloadFile(download);
        System.out.println("downloadFile: " + FilesystemPluginTest.next(download));
    }
}
