/*
 * Suspend lambda that sends one string of read data back to JavaScript. invoke copies it through
 * create with the string and runs the copy's body, which wraps the string as data in a JSObject
 * and resolves the PluginCall. keepAlive is set before resolve so that the same call can be
 * resolved again for later chunks instead of being finished by the first one.
 */
package app.filesystem;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import continuations.Continuation;
import functions.SuspendFunction2;
import lang.Unit;
import results.Results;
import runtime.Preconditions;
import suspend.SuspendLambda;

public final class SendDataCoroutine extends SuspendLambda implements SuspendFunction2 {
    
    public Object data;
    public final PluginCall call;

    public SendDataCoroutine(PluginCall call, Continuation continuation) {
        super(2, continuation);
        this.call = call;
    }

    @Override
    public final Object invoke(Object data, Object continuation) {
        // The data must be a String; any other type fails the cast before a copy is made.
        SendDataCoroutine coroutine = (SendDataCoroutine) create((Continuation) continuation, (String) data);
        Unit unit = Unit.INSTANCE;
        coroutine.runBody(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object data) {
        SendDataCoroutine coroutine = new SendDataCoroutine(call, continuation);
        coroutine.data = data;
        return coroutine;
    }

    @Override
    public final Object runBody(Object result) {
        try {
            Results.throwOnFailure(result);
            String readData = (String) this.data;
            Preconditions.requireNonNull("readData", readData);
            JSObject response = new JSObject();
            response.putOpt("data", readData);
            Preconditions.requireNonNull("<this>", call);
            call.keepAlive = true;
            call.resolve(response);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any throwable, including a failed result or a null readData, propagates to the
            // caller unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the original throwable unwrapped, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
