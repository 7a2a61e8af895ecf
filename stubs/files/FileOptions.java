// Stand-in for the file plugin library's write options.
package files;

public record FileOptions() {
}
