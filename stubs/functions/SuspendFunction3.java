// Stand-in for the language runtime's suspending function of two arguments and a continuation.
package functions;

public interface SuspendFunction3 {
    Object invoke(Object a, Object b, Object continuation);
}
