// Stand-in for the serialization library's schema descriptor.
package descriptor;

public interface Schema {
}
