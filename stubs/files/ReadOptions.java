// Stand-in for the file plugin library's read options: the text encoding (none for base64) and chunk size.
package files;

public record ReadOptions(String encoding, int chunkSize) {
}
