// Stand-in for media3 (not on Maven Central).
package androidx.media3.datasource.cache;

public final class NoOpCacheEvictor implements CacheEvictor {}
