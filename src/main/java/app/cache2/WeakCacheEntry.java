/*
 * Holds a weak reference together with a page map and a creation time, so the garbage collector
 * can reclaim the referenced value while this entry is still kept.
 */
package app.cache2;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakCacheEntry {
    public final long createdAt;
    public final WeakReference ref;
    public final Map pages;

    public WeakCacheEntry(WeakReference ref, Map pages, long createdAt) {
        this.ref = ref;
        this.pages = pages;
        this.createdAt = createdAt;
    }
}
