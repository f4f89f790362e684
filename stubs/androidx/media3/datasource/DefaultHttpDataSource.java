// Stand-in for media3 (not on Maven Central): HTTP settings of the media requests.
package androidx.media3.datasource;

import java.util.HashMap;
import java.util.Map;

/**
 * This stub makes no HTTP request and only keeps the factory's settings, unlike media3, which
 * opens an HTTP connection with them.
 */
public final class DefaultHttpDataSource implements DataSource {
    public final String userAgent;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final boolean allowCrossProtocolRedirects;
    public final Map<String, String> requestProperties;

    DefaultHttpDataSource(Factory f) {
        userAgent = f.userAgent;
        connectTimeoutMs = f.connectTimeoutMs;
        readTimeoutMs = f.readTimeoutMs;
        allowCrossProtocolRedirects = f.allowCrossProtocolRedirects;
        requestProperties = new HashMap<>(f.requestProperties);
    }

    public static final class Factory implements DataSource.Factory {
        private String userAgent;
        private int connectTimeoutMs = 8_000;
        private int readTimeoutMs = 8_000;
        private boolean allowCrossProtocolRedirects;
        private final Map<String, String> requestProperties = new HashMap<>();

        public Factory setUserAgent(String userAgent) { this.userAgent = userAgent; return this; }
        public Factory setConnectTimeoutMs(int ms) { this.connectTimeoutMs = ms; return this; }
        public Factory setReadTimeoutMs(int ms) { this.readTimeoutMs = ms; return this; }
        public Factory setAllowCrossProtocolRedirects(boolean allow) { this.allowCrossProtocolRedirects = allow; return this; }

        public Factory setDefaultRequestProperties(Map<String, String> properties) {
            requestProperties.clear();
            requestProperties.putAll(properties);
            return this;
        }

        @Override
        public DefaultHttpDataSource createDataSource() {
            return new DefaultHttpDataSource(this);
        }
    }
}
