// Stand-in for the crash reporter's services: the transport context that reports go to.
package services;

public final class ServiceLocator {
    public final Object transportContext;

    public ServiceLocator(Object transportContext) {
        this.transportContext = transportContext;
    }
}
