// Stand-in for the file plugin library's file location: a path under a named directory.
package files;

public record Uri(String path, String directory) {
}
