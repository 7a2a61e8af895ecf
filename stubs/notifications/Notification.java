// Stand-in for the components library's provider.
package notifications;

public interface Notification {
    Object get();
}
