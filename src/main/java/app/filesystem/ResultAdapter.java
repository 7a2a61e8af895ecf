/*
 * Each invocation builds a fresh adapter that carries the incoming cause and runs its body at
 * once. The outcome is reported on the PluginCall according to kind.
 */
package app.filesystem;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import continuations.Continuation;
import functions.SuspendFunction3;
import lang.Unit;
import results.Results;
import suspend.SuspendLambda;

/**
 * The two ends of a read. Kind 0, on completion without error, resolves the call once more with
 * empty data. Kind 1, on a read error, rejects the call with the error's message.
 */
public final class ResultAdapter extends SuspendLambda implements SuspendFunction3 {

    public Object cause;
    public final PluginCall call;
    public final int kind;

    public ResultAdapter(PluginCall call, Continuation continuation, int kind) {
        super(3, continuation);
        this.call = call;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object collector, Object cause, Object continuation) {
        // create copies call and kind into a new instance, so the cause of one invocation never
        // overwrites the cause held by another.
        ResultAdapter adapter = (ResultAdapter) create((Continuation) continuation, cause);
        Unit unit = Unit.INSTANCE;
        // The body is entered directly with Unit as the resume value, not through a dispatcher.
        adapter.runBody(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object cause) {
        ResultAdapter adapter = new ResultAdapter(call, continuation, kind);
        adapter.cause = cause;
        return adapter;
    }

    @Override
    public final Object runBody(Object result) {
        Results.throwOnFailure(result);
        if (kind == 0) {
            // Kind 0 does nothing when a cause is present. The empty data string it sends is the
            // end marker that chunk readers loop until.
            if (cause == null) {
                call.resolve(new JSObject().put("data", ""));
            }
        } else {
            call.reject(((Throwable) cause).getMessage(), null, null);
        }
        return Unit.INSTANCE;
    }
}
