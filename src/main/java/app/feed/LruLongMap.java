/*
 * String-to-Long LinkedHashMap whose lookup and removal overrides answer absent, null or false for
 * wrongly typed arguments instead of failing, and whose removeEldestEntry caps the size.
 */
package app.feed;

import java.util.LinkedHashMap;
import java.util.Map;

// Map from String keys to Long values holding at most 8 entries, evicting the eldest.
public final class LruLongMap extends LinkedHashMap {
    @Override
    public final boolean containsKey(Object obj) {
        if (obj instanceof String) {
            return super.containsKey((String) obj);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (obj instanceof Long) {
            return super.containsValue((Long) obj);
        }
        return false;
    }

    @Override
    public final Object get(Object obj) {
        if (obj instanceof String) {
            return (Long) super.get((String) obj);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (obj instanceof String) {
            // obj2 is cast to Long before the lookup, so a non-Long default passed with a String
            // key throws ClassCastException.
            return (Long) super.getOrDefault((String) obj, (Long) obj2);
        }
        return obj2;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // Checked after each insertion, so the ninth key drops the eldest. With the default
        // constructor the order is insertion order, so reading a key does not protect it from
        // eviction.
        return super.size() > 8;
    }

    @Override
    public final Object remove(Object obj) {
        if (obj instanceof String) {
            return (Long) super.remove((String) obj);
        }
        return null;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            return false;
        }
        if (obj2 instanceof Long) {
            return super.remove((String) obj, (Long) obj2);
        }
        return false;
    }
}
