package unnamed;

import java.util.HashMap;

/**
 * Screens register themselves under a key ("search") so that a dialog opened later can reach the
 * one that opened it. The last registration for a key wins.
 */
public class EventListenerRegistry {
    private static final HashMap<String, Object> listeners = new HashMap<>();

    public static void register(String key, Object listener) {
        listeners.put(key, listener);
    }

    public static Object get(String key) {
        return listeners.get(key);
    }
}
