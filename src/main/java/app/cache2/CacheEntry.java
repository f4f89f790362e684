/*
 * Immutable holder that pairs an Image header with a page map and the creation time the caller
 * passes in.
 */
package app.cache2;

import java.util.Map;

import coil3.Image;

public final class CacheEntry {
    public final long createdAt;
    public final Image header;
    public final Map pages;

    public CacheEntry(Image header, Map pages, long createdAt) {
        this.header = header;
        this.pages = pages;
        this.createdAt = createdAt;
    }
}
