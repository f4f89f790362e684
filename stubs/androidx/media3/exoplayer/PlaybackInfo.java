// Stand-in for media3's PlaybackInfo (not on Maven Central): the timeline and the period/position being played.
package androidx.media3.exoplayer;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public final class PlaybackInfo {
    public static final MediaPeriodId PLACEHOLDER_MEDIA_PERIOD_ID = new MediaPeriodId(new Object());

    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long discontinuityStartPositionUs;
    public volatile long positionUs;

    public PlaybackInfo(Timeline timeline, MediaPeriodId periodId, long discontinuityStartPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
        this.positionUs = positionUs;
    }

    /** Nothing to play yet. */
    public static PlaybackInfo createDummy() {
        return new PlaybackInfo(Timeline.EMPTY, PLACEHOLDER_MEDIA_PERIOD_ID, 0, 0);
    }
}
