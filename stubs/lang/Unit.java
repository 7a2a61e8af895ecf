// Stand-in for the language runtime's Unit value.
package lang;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
}
