// Stand-in for media3 (not on Maven Central): reads through the cache, else from upstream.
package androidx.media3.datasource.cache;

import androidx.media3.datasource.DataSource;

public final class CacheDataSource implements DataSource {
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    public final Cache cache;
    public final DataSource upstream;
    public final int flags;

    CacheDataSource(Cache cache, DataSource upstream, int flags) {
        this.cache = cache;
        this.upstream = upstream;
        this.flags = flags;
    }

    public static final class Factory implements DataSource.Factory {
        private Cache cache;
        private DataSource.Factory upstreamFactory;
        private int flags;

        public Factory setCache(Cache cache) { this.cache = cache; return this; }
        public Factory setUpstreamDataSourceFactory(DataSource.Factory factory) { this.upstreamFactory = factory; return this; }
        public Factory setFlags(int flags) { this.flags = flags; return this; }

        @Override
        public CacheDataSource createDataSource() {
            // A null cache passes here in this stub; media3's factory requires a cache to be set
            // and fails on null.
            return new CacheDataSource(cache, upstreamFactory == null ? null : upstreamFactory.createDataSource(), flags);
        }
    }
}
