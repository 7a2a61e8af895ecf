// Stand-in for the components library's factory.
package registry;

import di.ServiceLocator;

public interface ResultListener {
    Object create(ServiceLocator serviceLocator);
}
