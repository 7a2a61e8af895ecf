// Stand-in for the components library's provider that is provided later.
package components;

import notifications.Notification;
import notifications.Notifier;

public final class PendingNotification {
    public static final Notification NONE = () -> null;
    public Notification current = NONE;
    public Notifier notifier = notification -> { };
}
