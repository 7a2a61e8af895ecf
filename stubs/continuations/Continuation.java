// Stand-in for the coroutines runtime's continuation.
package continuations;

public interface Continuation {
}
