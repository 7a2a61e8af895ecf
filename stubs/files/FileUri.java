// Stand-in for the file plugin library's resolved file.
package files;

import java.io.File;

public record FileUri(File file) {
}
