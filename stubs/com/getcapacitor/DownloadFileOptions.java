// Stand-in for the Capacitor bridge's download file options: the directory the file goes to.
package com.getcapacitor;

public final class DownloadFileOptions {
    public final String directory;

    public DownloadFileOptions(String directory) {
        this.directory = directory;
    }
}
