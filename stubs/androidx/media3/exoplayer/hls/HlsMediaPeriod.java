// Stand-in for media3's HlsMediaPeriod (not on Maven Central): an HLS period with the tracker of its playlists.
package androidx.media3.exoplayer.hls;

import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;

public final class HlsMediaPeriod {
    public final DefaultHlsPlaylistTracker playlistTracker;

    public HlsMediaPeriod(DefaultHlsPlaylistTracker playlistTracker) {
        this.playlistTracker = playlistTracker;
    }

    /** What the period's sample stream wrappers report to. */
    public static final class SampleStreamWrapperCallback {
        public final HlsMediaPeriod mediaPeriod;

        public SampleStreamWrapperCallback(HlsMediaPeriod mediaPeriod) {
            this.mediaPeriod = mediaPeriod;
        }
    }
}
