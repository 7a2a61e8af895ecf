/*
 * Suspend lambda that receives a FileUri and runs the supplied block with it under the plugin's
 * permission handling for the stored uri and call. invoke makes a fresh copy through create that
 * carries the FileUri as input, then runs the copy's body directly. runBody packs the block and
 * that input into a PermissionBlock and passes it to runWithPermission.
 */
package app.filesystem;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.getcapacitor.PluginCall;

import continuations.Continuation;
import files.FileUri;
import files.Uri;
import functions.SuspendFunction2;
import functions.SuspendFunction3;
import lang.Unit;
import results.Results;
import suspend.SuspendLambda;

public final class RunWithPermissionCoroutine extends SuspendLambda implements SuspendFunction2 {
    
    /**
     * Holds the FileUri passed to invoke; only create sets it, so runBody must run on a created
     * copy.
     */
    public Object input;
    public final SuspendFunction3 block;
    public final FilesystemPlugin plugin;
    public final Uri uri;
    public final PluginCall call;

    public RunWithPermissionCoroutine(FilesystemPlugin plugin, Uri uri, PluginCall call, SuspendFunction3 block, Continuation continuation) {
        super(2, continuation);
        this.plugin = plugin;
        this.uri = uri;
        this.call = call;
        this.block = block;
    }

    @Override
    public final Object invoke(Object fileUri, Object continuation) {
        RunWithPermissionCoroutine coroutine = (RunWithPermissionCoroutine) create((Continuation) continuation, (FileUri) fileUri);
        Unit unit = Unit.INSTANCE;
        coroutine.runBody(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object input) {
        RunWithPermissionCoroutine coroutine = new RunWithPermissionCoroutine(plugin, uri, call, block, continuation);
        coroutine.input = input;
        return coroutine;
    }

    @Override
    public final Object runBody(Object data) {
        // A failed resume result is rethrown before the permission request is made.
        Results.throwOnFailure(data);
        PermissionBlock blockWithUri = new PermissionBlock(block, (FileUri) this.input, null);
        plugin.runWithPermission(uri, call, blockWithUri);
        return Unit.INSTANCE;
    }
}
