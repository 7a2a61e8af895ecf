/*
 * Immutable value pairing a Uri with ReadOptions; equality, hashing and toString all use both
 * fields.
 */
package app.filesystem;

import files.ReadOptions;
import files.Uri;

import runtime.Preconditions;

public final class ReadFileInChunksOptions {
    public final Uri uri;
    public final ReadOptions options;

    public ReadFileInChunksOptions(Uri uri, ReadOptions options) {
        this.uri = uri;
        this.options = options;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReadFileInChunksOptions)) return false;
        ReadFileInChunksOptions that = (ReadFileInChunksOptions) other;
        // Fields are compared with Preconditions.areEqual, uri first and then options; both must
        // match.
        if (!Preconditions.areEqual(this.uri, that.uri)) return false;
        if (!Preconditions.areEqual(this.options, that.options)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the uri hash plus the options hash; e.g. uri hash 2 and options
        // hash 5 give 67.
        return this.options.hashCode() + (this.uri.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ReadFileInChunksOptions(uri=" + this.uri + ", options=" + this.options + ")";
    }
}
