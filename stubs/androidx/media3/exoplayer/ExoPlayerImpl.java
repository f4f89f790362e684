// Stand-in for media3's ExoPlayerImpl (not on Maven Central), what ExoPlayer.Builder builds. It decodes nothing:
// it keeps the state that the app sets and reads (items, play/pause, volume, repeat, track parameters), keeps
// its playlist as a timeline of placeholder items in its PlaybackInfo, and tells listeners of its state changes
// on the looper it was built on.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExoPlayerImpl implements ExoPlayer {
    private static final int TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED = 0;

    private final Looper applicationLooper;
    private final Handler handler;
    public final ListenerSet<Listener> listeners = new ListenerSet<>();
    public final DefaultAnalyticsCollector analyticsCollector = new DefaultAnalyticsCollector();
    public final ComponentListener componentListener = new ComponentListener(this);
    /** The size and input format of the video the renderer last reported. */
    public VideoSize videoSize = VideoSize.UNKNOWN;
    public Format videoFormat;
    public final List<MediaSourceHolderSnapshot> mediaSourceHolderSnapshots = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();
    /** The last payload sent to the renderers of each track type, by message type. */
    private final Map<Long, Object> rendererMessages = new HashMap<>();
    public PlaybackInfo playbackInfo = PlaybackInfo.createDummy();
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int maskingWindowIndex = C.INDEX_UNSET;
    public long maskingWindowPositionMs;
    private final List<MediaItem> items = new ArrayList<>();
    private int index;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private float volume = 1f;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean pauseAtEnd;
    private boolean released;
    private long positionMs;
    private TrackSelectionParameters parameters = TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT;
    /** The view the video would be drawn into (nothing is decoded, so it only keeps it). */
    private TextureView videoTextureView;

    ExoPlayerImpl(Context context) {
        Looper looper = Looper.myLooper();
        applicationLooper = looper != null ? looper : context.getMainLooper();
        handler = new Handler(applicationLooper);
        analyticsCollector.setPlayer(this);
    }

    /** The app's player calls are made on the looper the player was built on. */
    public void verifyApplicationThread() {
        // No player method of this stub calls this check; media3's ExoPlayerImpl runs it at the
        // start of its public methods and throws the same exception.
        if (Thread.currentThread() != applicationLooper.getThread()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /** Hands a message to the renderers of one track type; this player keeps its payload as their setting. */
    public void sendRendererMessage(int trackType, int messageType, Object payload) {
        // This stub only stores the payload, keyed by track type in the high 32 bits and message
        // type in the low 32; media3 sends it to each renderer of that track type.
        rendererMessages.put(((long) trackType << 32) | (messageType & 0xffffffffL), payload);
    }

    private void notifyListeners(ListenerSet.Event<Listener> event) {
        handler.post(() -> listeners.sendEvent(C.INDEX_UNSET, event));
    }

    private void setState(int newState) {
        boolean wasPlaying = isPlaying();
        if (state != newState) {
            state = newState;
            notifyListeners(l -> l.onPlaybackStateChanged(newState));
        }
        boolean playing = isPlaying();
        if (playing != wasPlaying) notifyListeners(l -> l.onIsPlayingChanged(playing));
    }

    /**
     * Takes the new playback info and tells listeners what changed: the timeline, and (when reported) a jump
     * of the position.
     */
    public void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, boolean positionDiscontinuity,
            int positionDiscontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex,
            boolean repeatCurrentMediaItem) {
        PlaybackInfo previous = this.playbackInfo;
        this.playbackInfo = playbackInfo;
        // This stub compares timelines by reference and ignores the last three arguments; media3
        // compares timelines with equals.
        if (previous.timeline != playbackInfo.timeline) {
            Timeline timeline = playbackInfo.timeline;
            notifyListeners(l -> l.onTimelineChanged(timeline, timelineChangeReason));
        }
        if (positionDiscontinuity) {
            positionMs = Math.max(0, Util.usToMs(playbackInfo.positionUs));
            notifyListeners(l -> l.onPositionDiscontinuity(positionDiscontinuityReason));
        }
    }

    /**
     * The playlist as one placeholder timeline per item (rebuilt for a new playlist), and the current item's
     * period and position in it.
     */
    private void maskPlaylist(boolean newPlaylist, boolean positionDiscontinuity, int discontinuityReason) {
        Timeline timeline = playbackInfo.timeline;
        if (newPlaylist) {
            mediaSourceHolderSnapshots.clear();
            Timeline[] timelines = new Timeline[items.size()];
            Object[] uids = new Object[timelines.length];
            for (int i = 0; i < timelines.length; i++) {
                MediaSourceHolderSnapshot snapshot = new MediaSourceHolderSnapshot(new Object(), new PlaceholderTimeline());
                mediaSourceHolderSnapshots.add(snapshot);
                timelines[i] = snapshot.timeline;
                uids[i] = snapshot.uid;
            }
            timeline = new PlaylistTimeline(timelines, uids);
        }
        MediaSource.MediaPeriodId periodId = timeline.isEmpty()
                ? PlaybackInfo.PLACEHOLDER_MEDIA_PERIOD_ID
                : new MediaSource.MediaPeriodId(timeline.getPeriod(index, period, true).uid);
        long positionUs = Util.msToUs(positionMs);
        updatePlaybackInfo(new PlaybackInfo(timeline, periodId, positionUs, positionUs), TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED,
                positionDiscontinuity, discontinuityReason, C.TIME_UNSET, C.INDEX_UNSET, false);
    }

    @Override public void addListener(Listener listener) { listeners.add(listener); }
    @Override public void removeListener(Listener listener) { listeners.remove(listener); }
    /**
     * This stub reports every command as available until release; media3 derives each one from the
     * player's state, such as the playlist and position.
     */
    @Override public boolean isCommandAvailable(int command) { return !released; }
    @Override public TrackSelectionParameters getTrackSelectionParameters() { return parameters; }

    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        this.parameters = parameters;
        // This stub stores and reports any parameters; media3 returns early when they equal the
        // current ones.
        notifyListeners(l -> l.onTrackSelectionParametersChanged(parameters));
    }

    @Override public boolean getPlayWhenReady() { return playWhenReady; }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        boolean wasPlaying = isPlaying();
        this.playWhenReady = playWhenReady;
        notifyListeners(l -> l.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST));
        boolean playing = isPlaying();
        if (playing != wasPlaying) notifyListeners(l -> l.onIsPlayingChanged(playing));
    }

    @Override public int getPlaybackState() { return state; }
    @Override public boolean isPlaying() { return playWhenReady && state == STATE_READY; }
    @Override public void play() { setPlayWhenReady(true); }
    @Override public void pause() { setPlayWhenReady(false); }

    @Override
    public void prepare() {
        // This stub does nothing on an empty playlist and turns ready at once; media3 ends in
        // STATE_ENDED for an empty playlist and turns ready only once media has loaded.
        if (released || items.isEmpty()) return;
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    @Override public void stop() { setState(STATE_IDLE); }

    @Override
    public void release() {
        released = true;
        state = STATE_IDLE;
        listeners.release();
        handler.removeCallbacksAndMessages(null);
    }

    @Override public void setMediaItem(MediaItem mediaItem) { setMediaItems(java.util.Collections.singletonList(mediaItem), 0, 0); }

    @Override
    public void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        items.clear();
        items.addAll(mediaItems);
        // An out-of-range start index is clamped here; media3 throws IllegalSeekPositionException
        // for it on a non-empty playlist.
        index = items.isEmpty() ? 0 : Math.max(0, Math.min(startIndex, items.size() - 1));
        positionMs = Math.max(0, startPositionMs);
        maskPlaylist(true, false, DISCONTINUITY_REASON_AUTO_TRANSITION);
        MediaItem current = getCurrentMediaItem();
        notifyListeners(l -> l.onMediaItemTransition(current, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED));
        // An empty playlist gives STATE_IDLE in this stub; media3 moves a player that is not idle
        // to STATE_ENDED.
        if (items.isEmpty()) setState(STATE_IDLE);
    }

    @Override
    public void setMediaSources(List<MediaSource> mediaSources, int startMediaItemIndex, long startPositionMs) {
        List<MediaItem> list = new ArrayList<>();
        for (MediaSource source : mediaSources) list.add(source.getMediaItem());
        setMediaItems(list, startMediaItemIndex, startPositionMs);
    }

    @Override
    public void setMediaSources(List<MediaSource> mediaSources, boolean resetPosition) {
        setMediaSources(mediaSources, resetPosition ? 0 : index, resetPosition ? 0 : positionMs);
    }

    @Override public void setMediaSource(MediaSource mediaSource) { setMediaSources(java.util.Collections.singletonList(mediaSource), true); }
    @Override public void clearMediaItems() { setMediaItems(new ArrayList<>(), 0, 0); }
    @Override public MediaItem getCurrentMediaItem() { return items.isEmpty() ? null : items.get(index); }
    @Override public Timeline getCurrentTimeline() { return playbackInfo.timeline; }
    @Override public int getCurrentMediaItemIndex() { return index; }
    @Override public int getMediaItemCount() { return items.size(); }
    @Override public boolean hasNextMediaItem() { return index + 1 < items.size() || (repeatMode == REPEAT_MODE_ALL && !items.isEmpty()); }

    @Override
    public void seekToNextMediaItem() {
        if (!hasNextMediaItem()) return;
        index = (index + 1) % items.size();
        positionMs = 0;
        maskPlaylist(false, true, DISCONTINUITY_REASON_SEEK);
        MediaItem current = getCurrentMediaItem();
        notifyListeners(l -> l.onMediaItemTransition(current, MEDIA_ITEM_TRANSITION_REASON_SEEK));
    }

    @Override
    public void seekTo(long positionMs) {
        // This stub tells listeners nothing of the seek; media3 reports onPositionDiscontinuity
        // with DISCONTINUITY_REASON_SEEK.
        this.positionMs = Math.max(0, positionMs);
        playbackInfo.positionUs = Util.msToUs(this.positionMs);
    }

    @Override
    public void seekToDefaultPosition() {
        positionMs = 0;
        playbackInfo.positionUs = 0;
    }

    @Override public long getCurrentPosition() { return positionMs; }
    @Override public long getDuration() { return C.TIME_UNSET; }
    @Override public float getVolume() { return volume; }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
        float v = this.volume;
        notifyListeners(l -> l.onVolumeChanged(v));
    }

    @Override public int getRepeatMode() { return repeatMode; }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        // Listeners hear of every call here; media3 returns early when the mode is unchanged.
        notifyListeners(l -> l.onRepeatModeChanged(repeatMode));
    }

    @Override public PlaybackException getPlayerError() { return null; }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        videoTextureView = textureView;
    }

    @Override
    public void clearVideoTextureView(TextureView textureView) {
        if (textureView != null && textureView == videoTextureView) {
            videoTextureView = null;
        }
    }

    @Override public Format getVideoFormat() { return null; }
    @Override public boolean getPauseAtEndOfMediaItems() { return pauseAtEnd; }
    @Override public void setPauseAtEndOfMediaItems(boolean pauseAtEndOfMediaItems) { pauseAtEnd = pauseAtEndOfMediaItems; }

    /** One playlist item: its uid and its timeline (a placeholder until the source reports the real one). */
    public static final class MediaSourceHolderSnapshot {
        public final Object uid;
        public Timeline timeline;

        public MediaSourceHolderSnapshot(Object uid, Timeline timeline) {
            this.uid = uid;
            this.timeline = timeline;
        }
    }

    /** Passes the renderers' events on to the player's analytics. */
    public static final class ComponentListener implements AudioRendererEventListener, VideoRendererEventListener {
        public final ExoPlayerImpl player;

        public ComponentListener(ExoPlayerImpl player) {
            this.player = player;
        }

        @Override
        public void onAudioDisabled(DecoderCounters counters) {
            player.analyticsCollector.onAudioDisabled(counters);
        }

        @Override
        public void onAudioTrackInitialized(AudioSink.AudioTrackConfig audioTrackConfig) {
            player.analyticsCollector.onAudioTrackInitialized(audioTrackConfig);
        }
    }

    /** An item whose media is not known yet: one window with one period of unknown duration. */
    private static final class PlaceholderTimeline extends Timeline {
        private static final Object PERIOD_UID = new Object();

        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public int getPeriodCount() {
            return 1;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            if (periodIndex != 0) {
                throw new IndexOutOfBoundsException();
            }
            return period.set(setIds ? 0 : null, setIds ? PERIOD_UID : null, 0, C.TIME_UNSET, 0);
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return PERIOD_UID.equals(uid) ? 0 : C.INDEX_UNSET;
        }
    }
}
