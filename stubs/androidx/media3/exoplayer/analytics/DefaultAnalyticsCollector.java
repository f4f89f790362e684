// Stand-in for media3's DefaultAnalyticsCollector (not on Maven Central): stamps the player's events with an
// EventTime and sends them to its analytics listeners.
package androidx.media3.exoplayer.analytics;

import android.os.SystemClock;
import android.util.SparseArray;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import com.google.common.collect.ImmutableList;
import java.util.HashMap;
import java.util.Map;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public class DefaultAnalyticsCollector {
    public final ListenerSet<AnalyticsListener> listeners = new ListenerSet<>();
    public final MediaPeriodQueueTracker mediaPeriodQueueTracker = new MediaPeriodQueueTracker();
    public final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();
    private Player player;

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void addListener(AnalyticsListener listener) {
        listeners.add(listener);
    }

    public void onAudioDisabled(DecoderCounters counters) {
        AnalyticsListener.EventTime eventTime = generateEventTime(mediaPeriodQueueTracker.playingMediaPeriod);
        sendEvent(eventTime, 1013, listener -> listener.onAudioDisabled(eventTime, counters));
    }

    public void onAudioTrackInitialized(AudioSink.AudioTrackConfig audioTrackConfig) {
        AnalyticsListener.EventTime eventTime = generateEventTime(mediaPeriodQueueTracker.readingMediaPeriod);
        sendEvent(eventTime, 1031, listener -> listener.onAudioTrackInitialized(eventTime, audioTrackConfig));
    }

    /** Now, with the player's current item and position. */
    public AnalyticsListener.EventTime generateEventTime(MediaPeriodId mediaPeriodId) {
        int windowIndex = player != null ? player.getCurrentMediaItemIndex() : C.INDEX_UNSET;
        long positionMs = player != null ? player.getCurrentPosition() : 0;
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), windowIndex, mediaPeriodId, positionMs);
    }

    public void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, ListenerSet.Event<AnalyticsListener> eventInvocation) {
        eventTimes.put(eventFlag, eventTime);
        listeners.sendEvent(eventFlag, eventInvocation);
    }

    /** The periods the player is playing and reading, and the timeline each belongs to. */
    public static final class MediaPeriodQueueTracker {
        public final Timeline.Period period = new Timeline.Period();
        public ImmutableList<MediaPeriodId> mediaPeriodQueue = ImmutableList.of();
        public final Map<MediaPeriodId, Timeline> mediaPeriodTimelines = new HashMap<>();
        public MediaPeriodId currentPlayerMediaPeriod;
        public MediaPeriodId playingMediaPeriod;
        public MediaPeriodId readingMediaPeriod;

        /** The queued period that holds the player's current position, or null. */
        public static MediaPeriodId findCurrentPlayerMediaPeriodInQueue(
                Player player, ImmutableList<MediaPeriodId> queue, MediaPeriodId playingMediaPeriod, Timeline.Period period) {
            // Uses the current media item index as a period index and matches queued periods by
            // period uid alone, whereas media3 takes the player's current period index and also
            // compares ad group and position.
            Timeline timeline = player.getCurrentTimeline();
            int index = player.getCurrentMediaItemIndex();
            if (timeline.isEmpty() || index < 0 || index >= timeline.getPeriodCount()) return null;
            Object uid = timeline.getPeriod(index, period, true).uid;
            for (MediaPeriodId id : queue) if (id.periodUid.equals(uid)) return id;
            return playingMediaPeriod != null && playingMediaPeriod.periodUid.equals(uid) ? playingMediaPeriod : null;
        }

        /** Notes the timeline of each tracked period, preferring the one given. */
        public void updateMediaPeriodTimelines(Timeline preferredTimeline) {
            // Periods not found in the preferred timeline are dropped here, whereas media3 keeps
            // the timeline it had noted for them before.
            mediaPeriodTimelines.clear();
            for (MediaPeriodId id : mediaPeriodQueue) addTimeline(id, preferredTimeline);
            addTimeline(playingMediaPeriod, preferredTimeline);
            addTimeline(readingMediaPeriod, preferredTimeline);
            addTimeline(currentPlayerMediaPeriod, preferredTimeline);
        }

        private void addTimeline(MediaPeriodId id, Timeline timeline) {
            if (id != null && timeline.getIndexOfPeriod(id.periodUid) != -1) mediaPeriodTimelines.put(id, timeline);
        }
    }
}
