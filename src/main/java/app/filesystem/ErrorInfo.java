/*
 * Holds an error code and message as an immutable value with value equality; both fields are
 * checked non-null at construction, and hashCode combines their hashes with a factor of 31.
 */
package app.filesystem;

import runtime.Preconditions;

public final class ErrorInfo {
    
    public final String code;
    public final String message;

    public ErrorInfo(String code, String message) {
        // Both checks run before any field is assigned, and together they let hashCode below call
        // hashCode on code and message without a null test.
        Preconditions.requireNonNull("code", code);
        Preconditions.requireNonNull("message", message);
        this.code = code;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ErrorInfo)) return false;
        if (!Preconditions.areEqual(this.code, ((ErrorInfo) obj).code)) return false;
        if (!Preconditions.areEqual(this.message, ((ErrorInfo) obj).message)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.code.hashCode() * 31) + this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "ErrorInfo(code=" + code + ", message=" + message + ")";
    }
}
