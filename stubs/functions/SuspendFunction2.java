// Stand-in for the language runtime's suspending function of one argument and a continuation.
package functions;

public interface SuspendFunction2 {
    Object invoke(Object a, Object continuation);
}
