// Stand-in for the settings library's flag store.
package settings;

import java.util.concurrent.ConcurrentHashMap;

public final class FlagStore extends ConcurrentHashMap<String, Object> {
}
