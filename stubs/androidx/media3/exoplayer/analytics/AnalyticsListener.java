// Stand-in for media3's AnalyticsListener (not on Maven Central): playback events with the time they happened at.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public interface AnalyticsListener {
    default void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {}

    default void onAudioTrackInitialized(EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {}

    default void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {}

    /** When an event happened: the clock, the media item and period, and the playback position. */
    final class EventTime {
        public final long realtimeMs;
        public final int windowIndex;
        public final MediaPeriodId mediaPeriodId;
        public final long eventPlaybackPositionMs;

        public EventTime(long realtimeMs, int windowIndex, MediaPeriodId mediaPeriodId, long eventPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPlaybackPositionMs = eventPlaybackPositionMs;
        }
    }
}
