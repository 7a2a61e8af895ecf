// Stand-in for the language runtime's base of compiled lambdas.
package runtime;

public abstract class BaseCoroutine {
    public BaseCoroutine(int arity) {
    }
}
