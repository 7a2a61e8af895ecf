// Stand-in for the file plugin library's download request: what the download's outcome goes back to.
package transfer;

public final class DownloadRequest {
    public final Object plugin;
    public final Object directory;
    public final Object call;

    public DownloadRequest(Object plugin, Object directory, Object call) {
        this.plugin = plugin;
        this.directory = directory;
        this.call = call;
    }
}
