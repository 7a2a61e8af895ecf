// Stand-in for the components library's handler of provided values.
package notifications;

public interface Notifier {
    void dispatch(Notification notification);
}
