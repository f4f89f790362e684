/*
 * Contract for a sized store from keys to images that can be cleared, queried, written with a
 * header map and a timestamp, and trimmed.
 */
package app.cache2;

import java.util.Map;

import coil3.Image;

public interface PageStore {
    long size();

    void clear();

    boolean remove2(CacheKey key);

    CacheValue get2(CacheKey key);

    void put2(CacheKey key, Image value, Map headers, long timestamp);

    void trim(long minRetained);
}
