/*
 * Suspend lambda that, given a FileUri, starts a chunked file read. It builds a read stream over
 * the plugin's controller and feeds each chunk to a SendDataCoroutine that resolves the call with
 * that data. Two ResultAdapter stages are layered around that stage, and the collection is
 * launched on the plugin's coroutine scope. invoke copies the lambda through create with the new
 * uri and runs the copy's body at once, so each invocation works on its own instance and fileUri
 * is set before runBody reads it.
 */
package app.filesystem;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.getcapacitor.PluginCall;

import continuations.Continuation;
import controller.ReadFileUri;
import coroutines.Coroutines;
import files.FileUri;
import flow.FlowCollector;
import flow.FlowOperator;
import flows.Flow;
import functions.SuspendFunction2;
import lang.Unit;
import results.Results;
import streams.ReadFileStream;
import suspend.SuspendLambda;
import transform.FlowAdapter;

public final class ReadFileCoroutine extends SuspendLambda implements SuspendFunction2 {
    
    /**
     * Set only by create; runBody casts it to FileUri, so the body must run on a created copy.
     */
    public Object fileUri;
    public final FilesystemPlugin plugin;
    public final ReadFileInChunksOptions args;
    public final PluginCall call;

    public ReadFileCoroutine(FilesystemPlugin plugin, ReadFileInChunksOptions args, PluginCall call, Continuation continuation) {
        super(2, continuation);
        this.plugin = plugin;
        this.args = args;
        this.call = call;
    }

    @Override
    public final Object invoke(Object uri, Object continuation) {
        ReadFileCoroutine coroutine = (ReadFileCoroutine) create((Continuation) continuation, (FileUri) uri);
        Unit unit = Unit.INSTANCE;
        coroutine.runBody(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object input) {
        ReadFileCoroutine coroutine = new ReadFileCoroutine(plugin, args, call, continuation);
        coroutine.fileUri = input;
        return coroutine;
    }

    @Override
    public final Object runBody(Object result) {
        // A failed resume result is rethrown here, before any reader or flow is built.
        Results.throwOnFailure(result);
        FileUri uri = (FileUri) fileUri;
        ReadFileUri readFileUri = new ReadFileUri(plugin.getController(), uri, args.options, null);
        SendDataCoroutine sendDataCoroutine = new SendDataCoroutine(call, null);
        // Chunks produced by ReadFileStream go to sendDataCoroutine through FlowAdapter, and the
        // two ResultAdapter stages, which differ only in their last argument, wrap that stage in
        // turn.
        Flow flow = new Flow(
                new FlowOperator(
                        new FlowAdapter(
                                new ReadFileStream(readFileUri),
                                24,
                                sendDataCoroutine),
                        new ResultAdapter(call, null, 0)),
                new ResultAdapter(call, null, 1));
        // The flow is collected inside a coroutine launched on the plugin's scope rather than in
        // this body, which then returns Unit.
        Coroutines.launch(plugin.getCoroutineScope(), new FlowCollector(flow, null));
        return Unit.INSTANCE;
    }

}
