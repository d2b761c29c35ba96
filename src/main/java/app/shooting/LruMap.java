/*
 * LinkedHashMap with a size cap: after each insertion the eldest entry is dropped once size
 * exceeds capacity. With accessOrder true, this removes the least recently used entry.
 */
package app.shooting;

import java.util.LinkedHashMap;
import java.util.Map;

class LruMap extends LinkedHashMap {
    final ResourceCache resourceCache;
    private final int capacity;

    LruMap(ResourceCache resourceCache, int initialCapacity, float loadFactor, boolean accessOrder,int capacity) {
        super(initialCapacity, loadFactor, accessOrder);
        this.resourceCache = resourceCache;
        this.capacity = capacity;
    }

    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > capacity;
    }
}
