/*
 * Wraps a PageStore so that each removal, clear, size read and trim runs while holding one lock.
 * Removal and clearing also keep a NoiseTable's index, and on clear its count, in step with the
 * store.
 */
package app.cache2;

import B4.NoiseTable;

import java.util.LinkedHashMap;

public final class SynchronizedPageCache {
    public final PageStore store;
    public final NoiseTable stats;
    /**
     * Monitor that every method of this class locks before it touches the store or the stats.
     */
    public final Object lock;

    public SynchronizedPageCache(PageStore pageStore, NoiseTable noiseTable) {
        this.store = pageStore;
        this.stats = noiseTable;
        this.lock = new Object();
    }

    public final void remove(CacheKey key) {
        synchronized (this.lock) {
            this.store.remove2(key);
            // The key is also dropped from the stats index under the same lock; index is cast to
            // LinkedHashMap, so it must hold one.
            if (((LinkedHashMap) this.stats.index).remove(key) != null) {
            }
        }
    }

    public final void clear() {
        synchronized (this.lock) {
            this.store.clear();
            NoiseTable noiseTable = this.stats;
            // Resetting the count and emptying the index keeps the stats matching the now empty
            // store.
            noiseTable.count = 0;
            ((LinkedHashMap) noiseTable.index).clear();
        }
    }

    public final long size() {
        long size;
        synchronized (this.lock) {
            size = this.store.size();
        }
        return size;
    }

    public final void trim(long minRetained) {
        synchronized (this.lock) {
            this.store.trim(minRetained);
        }
    }
}
