// Stand-in for the language runtime's parameter and equality checks.
package runtime;

public final class Preconditions {
    public static void requireNonNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
