// Stand-in for the futures library's resolver.
package futures;

public interface Supplier {
    Object attachCompleter(Completer completer);
}
