// Stand-in for media3 (not on Maven Central): wraps the upstream (HTTP) data source.
package androidx.media3.datasource;

import android.content.Context;

/**
 * This stub opens nothing and only keeps its parts, unlike media3, which reads local and HTTP
 * URIs.
 */
public final class DefaultDataSource implements DataSource {
    public final Context context;
    public final DataSource upstream;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context.getApplicationContext();
        this.upstream = baseDataSource;
    }

    public static final class Factory implements DataSource.Factory {
        private final Context context;
        private final DataSource.Factory upstreamFactory;

        public Factory(Context context) {
            this(context, new DefaultHttpDataSource.Factory());
        }

        public Factory(Context context, DataSource.Factory upstreamFactory) {
            this.context = context.getApplicationContext();
            this.upstreamFactory = upstreamFactory;
        }

        @Override
        public DefaultDataSource createDataSource() {
            return new DefaultDataSource(context, upstreamFactory.createDataSource());
        }
    }
}
