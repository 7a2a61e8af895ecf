/*
 * Immutable value pairing a Uri with a recursive flag; two instances are equal only when their
 * uris match under Preconditions.areEqual and their flags are the same.
 */
package app.filesystem;

import files.Uri;

import runtime.Preconditions;

public final class SingleUriWithRecursiveOptions {
    
    public final Uri uri;
    public final boolean recursive;
    
    public SingleUriWithRecursiveOptions(Uri uri, boolean recursive) {
        this.uri = uri;
        this.recursive = recursive;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SingleUriWithRecursiveOptions)) return false;
        if (!Preconditions.areEqual(this.uri, ((SingleUriWithRecursiveOptions) obj).uri)) return false;
        return this.recursive == ((SingleUriWithRecursiveOptions) obj).recursive;
    }
    
    @Override
    public final int hashCode() {
        // The flag contributes 1231 for true and 1237 for false, the same values as
        // Boolean.hashCode, so the same uri with opposite flags gives hashes 6 apart; a null uri
        // throws here.
        return (this.uri.hashCode() * 31)
                + (recursive ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "SingleUriWithRecursiveOptions(uri=" + uri + ", recursive=" + recursive + ")";
    }
}
