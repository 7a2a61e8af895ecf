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
    public final Object invoke(Object obj, Object obj2) {
        // The string goes to a fresh instance made by create, so this instance's data field is
        // left unset.
        SendDataCoroutine create = (SendDataCoroutine) create((Continuation) obj2, (String) obj);
        Unit unit = Unit.INSTANCE;
        create.runBody(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        final SendDataCoroutine sendDataCoroutine = new SendDataCoroutine(call, continuation);
        sendDataCoroutine.data = obj;
        return sendDataCoroutine;
    }

    @Override
    public final Object runBody(Object obj) {
        try {
            // A failure result is rethrown before any data is sent.
            Results.throwOnFailure(obj);
            String readData = (String) this.data;
            // A null string fails here, before the call receives anything.
            Preconditions.requireNonNull("readData", readData);
            JSObject jSONObject = new JSObject();
            jSONObject.putOpt("data", readData);
            Preconditions.requireNonNull("<this>", call);
            call.keepAlive = true;
            call.resolve(jSONObject);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the original throwable unwrapped, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is to an erased type variable, so it never throws ClassCastException itself.
        throw (T) thrown;
    }
}
