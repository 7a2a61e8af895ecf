// Stand-in for the components library's container: the instance registered for each type.
package di;

import java.util.HashMap;

public final class ServiceLocator extends HashMap<Class<?>, Object> {
}
