// Stand-in for the ads plugin's event bridge: what it emits is kept for the host.
package admob;

import java.util.HashMap;
import java.util.Map;

public class EventBridge {
    public final Map<String, Object> emitted = new HashMap<>();

    public void emit(String name, Object data) {
        emitted.put(name, data);
    }
}
