/*
 * Resolves a path and directory through the FileController to an absolute file, then streams the
 * HTTP response from the call's url into that file and returns the saved path as a JSObject under
 * "path". The whole transfer runs synchronously on the calling thread, and any failure reaches the
 * caller as an IOException.
 */
package app.filesystem;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.getcapacitor.DownloadFileOptions;

import controller.FileController;
import files.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Fetches a call's url over HTTP into a file.
 */
public final class Downloader {
    public final FileController controller;

    public Downloader(FileController controller) {
        this.controller = controller;
    }

    public static JSObject download(Downloader reader, String path, PluginCall call, DownloadFileOptions fileOptions, PluginTask callback) throws IOException {
        File file = reader.controller.resolve(new Uri(path, fileOptions.directory)).file().getAbsoluteFile();
        HttpURLConnection connection = (HttpURLConnection) new URL(call.getString("url")).openConnection();
        try {
            int status = connection.getResponseCode();
            // Any status of 400 or more ends the call before the file is touched, so a 404 gives
            // the message "HTTP 404".
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            // Creates the missing parent directories so that nested paths such as dl/f.bin can be
            // written.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            // This runs in finally, so the connection is also released when the status check or
            // the copy throws.
            connection.disconnect();
        }
        return new JSObject().put("path", file.getPath());
    }
}
