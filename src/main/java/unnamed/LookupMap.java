package unnamed;

import java.util.HashMap;

/**
 * A map used as a cache of computed values.
 */
public class LookupMap<K, V> extends HashMap<K, V> {
}
