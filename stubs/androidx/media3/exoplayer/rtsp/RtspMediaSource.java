// Stand-in for media3's RTSP source (not on Maven Central).
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;
import java.io.IOException;

public final class RtspMediaSource implements MediaSource {
    private final MediaItem mediaItem;
    public final boolean forceUseRtpTcp;

    private RtspMediaSource(MediaItem mediaItem, boolean forceUseRtpTcp) {
        this.mediaItem = mediaItem;
        this.forceUseRtpTcp = forceUseRtpTcp;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public static final class Factory implements MediaSource.Factory {
        private boolean forceUseRtpTcp;

        public Factory setForceUseRtpTcp(boolean forceUseRtpTcp) {
            this.forceUseRtpTcp = forceUseRtpTcp;
            return this;
        }

        @Override
        public RtspMediaSource createMediaSource(MediaItem mediaItem) {
            return new RtspMediaSource(mediaItem, forceUseRtpTcp);
        }
    }

    /** An RTSP session or playback failure. */
    public static class RtspPlaybackException extends IOException {
        public RtspPlaybackException(String message) {
            super(message);
        }

        public RtspPlaybackException(Throwable e) {
            super(e);
        }

        public RtspPlaybackException(String message, Throwable e) {
            super(message, e);
        }
    }

    /** The server does not take RTP over UDP (it answered SETUP with 461 Unsupported Transport). */
    public static final class RtspUdpUnsupportedTransportException extends RtspPlaybackException {
        public RtspUdpUnsupportedTransportException(String message) {
            super(message);
        }
    }
}
