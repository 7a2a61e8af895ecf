/*
 * Immutable value pairing a target Uri with the FileOptions for a write, with equality on both
 * fields under Preconditions.areEqual and a hash that combines them with a factor of 31.
 */
package app.filesystem;

import files.FileOptions;
import files.Uri;

import runtime.Preconditions;

public final class WriteFileOptions {
    
    public final Uri uri;
    public final FileOptions options;
    
    public WriteFileOptions(Uri uri, FileOptions options) {
        this.uri = uri;
        this.options = options;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WriteFileOptions)) return false;
        if (!Preconditions.areEqual(this.uri, ((WriteFileOptions) obj).uri)) return false;
        if (!Preconditions.areEqual(this.options, ((WriteFileOptions) obj).options)) return false;
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Calls hashCode on both fields directly, so a null uri or options throws here; the
        // constructor does not reject nulls.
        return (this.uri.hashCode() * 31)
                + this.options.hashCode();
    }
    
    @Override
    public final String toString() {
        return "WriteFileOptions(uri=" + uri + ", options=" + options + ")";
    }
}
