// Stand-in for the serialization library's decoder.
package encoding;

public interface Source {
}
