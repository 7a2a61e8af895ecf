// Stand-in for the components library's lazy set: values once made, and providers waiting until then.
package components;

import notifications.Notification;

import java.util.HashSet;
import java.util.Set;

public final class NotificationSet {
    public Set<Object> values;
    public final Set<Notification> pending = new HashSet<>();
}
