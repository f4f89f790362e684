// Stand-in for media3's MediaPeriodQueue (not on Maven Central): the queue of media periods being played,
// which reports its changes to the player's analytics collector.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class MediaPeriodQueue {
    public final DefaultAnalyticsCollector analyticsCollector;

    public MediaPeriodQueue(DefaultAnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
