// Stand-in for media3's ExoPlayer (not on Maven Central). It decodes nothing: it keeps the state that
// the app sets and reads (items, play/pause, volume, repeat, track parameters) and tells listeners of
// its state changes on the looper it was built on. The builder's product is ExoPlayerImpl.
package androidx.media3.exoplayer;

import android.content.Context;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import java.util.List;

public interface ExoPlayer extends Player {
    void setMediaSources(List<MediaSource> mediaSources, int startMediaItemIndex, long startPositionMs);
    void setMediaSources(List<MediaSource> mediaSources, boolean resetPosition);
    void setMediaSource(MediaSource mediaSource);
    Format getVideoFormat();
    boolean getPauseAtEndOfMediaItems();
    void setPauseAtEndOfMediaItems(boolean pauseAtEndOfMediaItems);

    final class Builder {
        private final Context context;
        private boolean built;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRenderersFactory(RenderersFactory renderersFactory) { check(); return this; }
        public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) { check(); return this; }
        public Builder setTrackSelector(TrackSelector trackSelector) { check(); return this; }
        public Builder setLoadControl(LoadControl loadControl) { check(); return this; }
        public Builder setMediaSourceFactory(MediaSource.Factory factory) { check(); return this; }
        public Builder setDetachSurfaceTimeoutMs(long ms) { check(); return this; }
        public Builder setReleaseTimeoutMs(long ms) { check(); return this; }

        public ExoPlayer build() {
            check();
            built = true;
            return new ExoPlayerImpl(context);
        }

        private void check() {
            if (built) throw new IllegalStateException("build() was already called");
        }
    }
}
