/*
 * Runs a file download as a zero-argument function and hands its outcome back through a Handler.
 * invoke() calls Downloader.download with the stored reader, path, call, options and callback,
 * then posts a DispatchRunnable for the stored request: kind 0 with the JSObject result, which
 * resolves the call, or kind 1 with the exception, which rejects it.
 */
package app.filesystem;

import android.os.Handler;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import functions.Function0;
import lang.Unit;
import runtime.BaseCoroutine;
import transfer.DownloadRequest;

public final class ReadFileTask extends BaseCoroutine implements Function0 {

    public final PluginCall call;
    public final Handler handler;
    public final com.getcapacitor.DownloadFileOptions fileOptions;
    public final PluginTask callback;
    public final String path;
    public final DownloadRequest request;
    public final Downloader reader;

    public ReadFileTask(Downloader reader, String path, PluginCall call, com.getcapacitor.DownloadFileOptions fileOptions, PluginTask callback, Handler handler, DownloadRequest request) {
        super(0);
        this.reader = reader;
        this.path = path;
        this.call = call;
        this.fileOptions = fileOptions;
        this.callback = callback;
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        try {
            // Any exception from download is caught and forwarded as kind 1, so invoke returns
            // Unit.INSTANCE normally in both outcomes.
            JSObject result = Downloader.download(reader, path, call, fileOptions, callback);
            handler.post(new DispatchRunnable(request, 0, result));
        } catch (Exception e) {
            handler.post(new DispatchRunnable(request, 1, e));
        }
        return Unit.INSTANCE;
    }
}
