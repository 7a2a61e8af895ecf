// Stand-in for the language runtime's function of no argument.
package functions;

public interface Function0 {
    Object invoke();
}
