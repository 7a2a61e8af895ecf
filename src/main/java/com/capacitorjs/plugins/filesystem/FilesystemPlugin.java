/*
 * Entry points that the bridge invokes with a PluginCall. Each one reads its arguments from the
 * call, resolves paths through the shared FileController, and answers with resolve or reject.
 * readFileInChunks and copy go through runWithPermission, which resolves one Uri and hands the
 * FileUri to a suspend block. downloadFile instead queues a ReadFileTask on the IO dispatcher. The
 * executor scope is created on first request and then reused.
 */
package com.capacitorjs.plugins.filesystem;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.filesystem.DoubleUri;
import app.filesystem.Downloader;
import app.filesystem.ReadFileCoroutine;
import app.filesystem.ReadFileInChunksOptions;
import app.filesystem.ReadFileTask;
import app.filesystem.RunWithPermissionCoroutine;
import app.filesystem.ServiceProvider;

import com.getcapacitor.PluginCall;
import com.getcapacitor.DownloadFileOptions;

import controller.FileController;
import coroutines.Dispatchers;
import files.FileUri;
import files.ReadOptions;
import files.Uri;
import functions.SuspendFunction2;
import lang.Unit;
import transfer.DownloadRequest;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * The file plugin that the Capacitor bridge loads and calls.
 */
public class FilesystemPlugin {
    public Downloader legacyImplementation;
    private final Context context;
    private final FileController controller;
    /**
     * Stays null until getCoroutineScope first runs.
     */
    private Executor coroutineScope;

    public FilesystemPlugin(Context context) {
        this.context = context;
        this.controller = new FileController(context);
        this.legacyImplementation = new Downloader(controller);
    }

    public Context getContext() {
        return context;
    }

    public FileController getController() {
        return controller;
    }

    /**
     * Synchronized, so concurrent first calls create a single executor and every later call gets
     * that same one.
     */
    public synchronized Executor getCoroutineScope() {
        if (coroutineScope == null) {
            coroutineScope = (Executor) ServiceProvider.INSTANCE.invoke();
        }
        return coroutineScope;
    }

    // Resolves the uri and runs the block with the resolved FileUri, or rejects the call.
    public void runWithPermission(Uri uri, PluginCall call, SuspendFunction2 block) {
        FileUri fileUri;
        try {
            // If resolution fails, the call is rejected with the exception's message and the block
            // never runs.
            fileUri = controller.resolve(uri);
        } catch (RuntimeException e) {
            call.reject(e.getMessage(), null, e);
            return;
        }
        // The block is started with a null continuation on the caller's thread. Moving work
        // elsewhere is up to the block, and readFileInChunks resolves its chunks on another
        // thread.
        block.invoke(fileUri, null);
    }

    public void readFileInChunks(PluginCall call) {
        ReadFileInChunksOptions args = new ReadFileInChunksOptions(new Uri(call.getString("path"), call.getString("directory")),
                new ReadOptions(call.getString("encoding"), call.getInt("chunkSize")));
        runWithPermission(args.uri, call, new ReadFileCoroutine(this, args, call, null));
    }

    public void copy(PluginCall call) {
        DoubleUri uris = new DoubleUri(new Uri(call.getString("from"), call.getString("directory")),
                new Uri(call.getString("to"), call.getString("toDirectory")));
        // Only fromUri is resolved here, and toUri goes to RunWithPermissionCoroutine. The lambda
        // receives two FileUris to copy and turns an IOException into a rejection with its
        // message.
        runWithPermission(uris.fromUri, call, new RunWithPermissionCoroutine(this, uris.toUri, call, (from, to, continuation) -> {
            try {
                controller.copy((FileUri) from, (FileUri) to);
                call.resolve();
            } catch (IOException e) {
                call.reject(e.getMessage(), null, e);
            }
            return Unit.INSTANCE;
        }, null));
    }

    public void downloadFile(PluginCall call) {
        String directory = call.getString("directory");
        DownloadRequest request = new DownloadRequest(this, directory, call);
        // legacyImplementation is the Downloader that does the fetch. The directory is passed both
        // in DownloadFileOptions and in the DownloadRequest, together with a Handler on the main
        // looper.
        ReadFileTask task = new ReadFileTask(legacyImplementation, call.getString("path"), call, new DownloadFileOptions(directory), null,
                new Handler(Looper.getMainLooper()), request);
        // Queuing the task on Dispatchers.io keeps the network transfer off the calling thread.
        Dispatchers.io.execute(task::invoke);
    }
}
