/*
 * Immutable pair of a source Uri and a destination Uri with value equality: two instances are
 * equal when both fields match under Preconditions.areEqual, and hashCode combines the two field
 * hashes with a factor of 31.
 */
package app.filesystem;

import files.Uri;

import runtime.Preconditions;

public final class DoubleUri {
    
    public final Uri fromUri;
    public final Uri toUri;
    
    public DoubleUri(Uri fromUri, Uri toUri) {
        this.fromUri = fromUri;
        this.toUri = toUri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DoubleUri)) return false;
        if (!Preconditions.areEqual(this.fromUri, ((DoubleUri) obj).fromUri)) return false;
        if (!Preconditions.areEqual(this.toUri, ((DoubleUri) obj).toUri)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields directly, so a null fromUri or toUri throws here; the
        // constructor does not reject nulls.
        return (this.fromUri.hashCode() * 31) + this.toUri.hashCode();
    }

    @Override
    public final String toString() {
        return "DoubleUri(fromUri=" + fromUri + ", toUri=" + toUri + ")";
    }
}
