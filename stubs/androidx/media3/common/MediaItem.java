// Stand-in for media3's MediaItem (not on Maven Central): keeps what the app sets, decodes nothing.
package androidx.media3.common;

import android.net.Uri;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's MediaItem, whose equals and hashCode compare fields, this stub keeps Object
 * identity, so two items built alike are not equal.
 */
public final class MediaItem {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;
    public final ClippingConfiguration clippingConfiguration;
    public final LiveConfiguration liveConfiguration;
    public final MediaMetadata mediaMetadata;
    public final RequestMetadata requestMetadata;

    private MediaItem(Builder b) {
        this.mediaId = b.mediaId;
        this.localConfiguration = b.uri == null ? null
                : new LocalConfiguration(b.uri, b.mimeType, b.streamKeys, b.subtitleConfigurations, b.imageDurationMs);
        this.clippingConfiguration = b.clippingConfiguration;
        this.liveConfiguration = b.liveConfiguration;
        this.mediaMetadata = b.mediaMetadata;
        this.requestMetadata = b.requestMetadata;
    }

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(uri).build();
    }

    public static MediaItem fromUri(Uri uri) {
        return new Builder().setUri(uri).build();
    }

    public Builder buildUpon() {
        Builder b = new Builder().setMediaId(mediaId).setClippingConfiguration(clippingConfiguration)
                .setLiveConfiguration(liveConfiguration).setMediaMetadata(mediaMetadata).setRequestMetadata(requestMetadata);
        if (localConfiguration != null) {
            b.setUri(localConfiguration.uri).setMimeType(localConfiguration.mimeType)
                    .setStreamKeys(localConfiguration.streamKeys)
                    .setSubtitleConfigurations(localConfiguration.subtitleConfigurations)
                    .setImageDurationMs(localConfiguration.imageDurationMs);
        }
        return b;
    }

    public static final class Builder {
        private String mediaId = "";
        private Uri uri;
        private String mimeType;
        private List<StreamKey> streamKeys = Collections.emptyList();
        private List<SubtitleConfiguration> subtitleConfigurations = Collections.emptyList();
        private long imageDurationMs = C.TIME_UNSET;
        private ClippingConfiguration clippingConfiguration = new ClippingConfiguration.Builder().build();
        private LiveConfiguration liveConfiguration = new LiveConfiguration.Builder().build();
        private MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
        private RequestMetadata requestMetadata = RequestMetadata.EMPTY;

        /**
         * The library rejects a null media ID; this stub stores it.
         */
        public Builder setMediaId(String mediaId) { this.mediaId = mediaId; return this; }
        public Builder setUri(String uri) { this.uri = uri == null ? null : Uri.parse(uri); return this; }
        public Builder setUri(Uri uri) { this.uri = uri; return this; }
        public Builder setMimeType(String mimeType) { this.mimeType = mimeType; return this; }
        /**
         * The library copies the keys and turns null into an empty list, while this stub keeps the
         * very list passed in, null included.
         */
        public Builder setStreamKeys(List<StreamKey> streamKeys) { this.streamKeys = streamKeys; return this; }
        /**
         * The library copies this list too, and null throws there; here it is kept as passed.
         */
        public Builder setSubtitleConfigurations(List<SubtitleConfiguration> configurations) { this.subtitleConfigurations = configurations; return this; }
        public Builder setImageDurationMs(long imageDurationMs) { this.imageDurationMs = imageDurationMs; return this; }
        public Builder setClippingConfiguration(ClippingConfiguration configuration) { this.clippingConfiguration = configuration; return this; }
        public Builder setLiveConfiguration(LiveConfiguration configuration) { this.liveConfiguration = configuration; return this; }
        public Builder setMediaMetadata(MediaMetadata mediaMetadata) { this.mediaMetadata = mediaMetadata; return this; }
        public Builder setRequestMetadata(RequestMetadata requestMetadata) { this.requestMetadata = requestMetadata; return this; }

        public MediaItem build() {
            return new MediaItem(this);
        }
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final List<StreamKey> streamKeys;
        public final List<SubtitleConfiguration> subtitleConfigurations;
        public final long imageDurationMs;

        LocalConfiguration(Uri uri, String mimeType, List<StreamKey> streamKeys, List<SubtitleConfiguration> subtitleConfigurations, long imageDurationMs) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.streamKeys = streamKeys;
            this.subtitleConfigurations = subtitleConfigurations;
            this.imageDurationMs = imageDurationMs;
        }
    }

    public static final class SubtitleConfiguration {
        public final Uri uri;

        public SubtitleConfiguration(Uri uri) {
            this.uri = uri;
        }
    }

    public static class ClippingConfiguration {
        public final long startPositionMs;
        public final long endPositionMs;

        ClippingConfiguration(Builder b) {
            this.startPositionMs = b.startPositionMs;
            this.endPositionMs = b.endPositionMs;
        }

        public static final class Builder {
            private long startPositionMs;
            private long endPositionMs = Long.MIN_VALUE;

            /**
             * Neither setter checks its range here, whereas the library rejects a negative start,
             * and a negative end other than C.TIME_END_OF_SOURCE.
             */
            public Builder setStartPositionMs(long ms) { this.startPositionMs = ms; return this; }
            public Builder setEndPositionMs(long ms) { this.endPositionMs = ms; return this; }

            public ClippingConfiguration build() {
                return new ClippingConfiguration(this);
            }
        }
    }

    public static final class LiveConfiguration {
        public final long targetOffsetMs;

        LiveConfiguration(Builder b) {
            this.targetOffsetMs = b.targetOffsetMs;
        }

        public static final class Builder {
            private long targetOffsetMs = C.TIME_UNSET;

            public Builder setTargetOffsetMs(long ms) { this.targetOffsetMs = ms; return this; }

            public LiveConfiguration build() {
                return new LiveConfiguration(this);
            }
        }
    }

    public static final class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();

        private RequestMetadata() {}
    }
}
