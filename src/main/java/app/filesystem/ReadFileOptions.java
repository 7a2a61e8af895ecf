/*
 * Immutable value pairing a Uri with ReadSettings; equality, hashing and toString are built from
 * both fields.
 */
package app.filesystem;

import files.ReadSettings;
import files.Uri;

import runtime.Preconditions;

public final class ReadFileOptions {
    public final Uri uri;
    public final ReadSettings options;

    public ReadFileOptions(Uri uri, ReadSettings options) {
        this.uri = uri;
        this.options = options;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReadFileOptions)) return false;
        ReadFileOptions that = (ReadFileOptions) other;
        // equals compares the whole options object via Preconditions.areEqual, not only its value
        // field.
        if (!Preconditions.areEqual(this.uri, that.uri)) return false;
        if (!Preconditions.areEqual(this.options, that.options)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash uses options.value rather than options itself: 31 times the uri hash plus the
        // value's hash, e.g. 31*3 + 4 = 97 for hashes 3 and 4.
        return this.options.value.hashCode() + (this.uri.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ReadFileOptions(uri=" + this.uri + ", options=" + this.options + ")";
    }
}
