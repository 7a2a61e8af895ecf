// Stand-in for the file plugin library's controller: resolves, reads in chunks and copies files.
package controller;

import android.content.Context;
import android.util.Base64;

import files.FileUri;
import files.ReadOptions;
import files.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.function.Consumer;

public final class FileController {
    private final Context context;

    public FileController(Context context) {
        this.context = context;
    }

    public FileUri resolve(Uri uri) {
        String directory = uri.directory();
        File base = directory == null ? null : switch (directory) {
            case "CACHE" -> context.getCacheDir();
            case "DOCUMENTS" -> context.getExternalFilesDir("Documents");
            case "EXTERNAL", "EXTERNAL_STORAGE" -> context.getExternalFilesDir(null);
            default -> context.getFilesDir();
        };
        return new FileUri(new File(base, uri.path()));
    }

    public void read(FileUri uri, ReadOptions options, Consumer<String> chunks) throws IOException {
        try (InputStream in = new FileInputStream(uri.file())) {
            if (options.encoding() != null) {
                Reader reader = new InputStreamReader(in, Charset.forName(options.encoding()));
                char[] buffer = new char[options.chunkSize()];
                int n = 0;
                for (int read; (read = reader.read(buffer, n, buffer.length - n)) >= 0; ) {
                    if ((n += read) == buffer.length) {
                        chunks.accept(new String(buffer));
                        n = 0;
                    }
                }
                if (n > 0) {
                    chunks.accept(new String(buffer, 0, n));
                }
            } else {
                byte[] buffer = new byte[options.chunkSize()];
                for (int n; (n = in.readNBytes(buffer, 0, buffer.length)) > 0; ) {
                    chunks.accept(Base64.encodeToString(Arrays.copyOf(buffer, n), Base64.NO_WRAP));
                }
            }
        }
    }

    public void copy(FileUri from, FileUri to) throws IOException {
        to.file().getAbsoluteFile().getParentFile().mkdirs();
        Files.copy(from.file().toPath(), to.file().toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
