// Stand-in for the language runtime's base of compiled lambdas.
package runtime;

public abstract class BaseCoroutine {
    public final int arity;

    public BaseCoroutine(int arity) {
        this.arity = arity;
    }
}
