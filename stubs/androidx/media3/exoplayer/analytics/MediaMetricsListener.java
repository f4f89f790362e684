// Stand-in for media3's MediaMetricsListener (not on Maven Central): the platform metrics session that playback
// events are reported to.
package androidx.media3.exoplayer.analytics;

import android.content.Context;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.PlaybackSession;

public final class MediaMetricsListener {
    public final Context context;
    public final PlaybackSession playbackSession;

    private MediaMetricsListener(Context context, PlaybackSession playbackSession) {
        this.context = context.getApplicationContext();
        this.playbackSession = playbackSession;
    }

    /** Returns null when the platform has no media metrics service. */
    public static MediaMetricsListener create(Context context) {
        MediaMetricsManager manager = (MediaMetricsManager) context.getSystemService(Context.MEDIA_METRICS_SERVICE);
        return manager == null ? null : new MediaMetricsListener(context, manager.createPlaybackSession());
    }
}
