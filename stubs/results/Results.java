// Stand-in for the language runtime's result checks: a Throwable is a failed result.
package results;

public final class Results {
    public static void throwOnFailure(Object value) {
        if (value instanceof RuntimeException e) {
            throw e;
        }
        if (value instanceof Throwable t) {
            // Wraps a checked Throwable, unlike the language runtime, which throws the failure's
            // own exception.
            throw new RuntimeException(t);
        }
    }
}
