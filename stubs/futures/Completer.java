// Stand-in for the futures library's completer: completes its future with a value or an exception.
package futures;

public final class Completer {
    public final ResolvableFuture future = new ResolvableFuture();

    public void set(Object value) {
        future.set(value);
    }

    public void setException(Throwable throwable) {
        future.setException(throwable);
    }
}
