// Stand-in for the serialization library's encoder.
package encoding;

public interface Sink {
}
