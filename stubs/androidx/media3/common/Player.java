// Stand-in for media3's Player (not on Maven Central): the player API the app calls.
package androidx.media3.common;

import android.view.TextureView;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import java.util.List;

/**
 * Declares only some of media3's Player constants and methods, so code typed against this
 * interface can use nothing beyond those listed here.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    int DISCONTINUITY_REASON_AUTO_TRANSITION = 0;
    int DISCONTINUITY_REASON_SEEK = 1;
    int MEDIA_ITEM_TRANSITION_REASON_REPEAT = 0;
    int MEDIA_ITEM_TRANSITION_REASON_AUTO = 1;
    int MEDIA_ITEM_TRANSITION_REASON_SEEK = 2;
    int MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED = 3;
    int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;

    int COMMAND_PLAY_PAUSE = 1;
    int COMMAND_PREPARE = 2;
    int COMMAND_STOP = 3;
    int COMMAND_SEEK_TO_DEFAULT_POSITION = 4;
    int COMMAND_SET_TRACK_SELECTION_PARAMETERS = 29;
    int COMMAND_GET_TRACKS = 30;

    void addListener(Listener listener);
    void removeListener(Listener listener);
    boolean isCommandAvailable(int command);
    TrackSelectionParameters getTrackSelectionParameters();
    void setTrackSelectionParameters(TrackSelectionParameters parameters);
    boolean getPlayWhenReady();
    void setPlayWhenReady(boolean playWhenReady);
    int getPlaybackState();
    boolean isPlaying();
    void play();
    void pause();
    void prepare();
    void stop();
    void release();
    void setMediaItem(MediaItem mediaItem);
    void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs);
    void clearMediaItems();
    MediaItem getCurrentMediaItem();
    Timeline getCurrentTimeline();
    int getCurrentMediaItemIndex();
    int getMediaItemCount();
    boolean hasNextMediaItem();
    void seekToNextMediaItem();
    void seekTo(long positionMs);
    void seekToDefaultPosition();
    long getCurrentPosition();
    long getDuration();
    float getVolume();
    void setVolume(float volume);
    int getRepeatMode();
    void setRepeatMode(int repeatMode);
    PlaybackException getPlayerError();
    void setVideoTextureView(TextureView textureView);
    void clearVideoTextureView(TextureView textureView);

    /** All callbacks do nothing unless overridden. */
    interface Listener {
        default void onEvents(Player player, Events events) {}
        default void onTimelineChanged(Timeline timeline, int reason) {}
        default void onMediaItemTransition(MediaItem mediaItem, int reason) {}
        default void onTracksChanged(Tracks tracks) {}
        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
        default void onIsLoadingChanged(boolean isLoading) {}
        default void onAvailableCommandsChanged(Commands availableCommands) {}
        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}
        default void onPlaybackStateChanged(int playbackState) {}
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
        default void onPlaybackSuppressionReasonChanged(int reason) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        default void onPlayerError(PlaybackException error) {}
        default void onPlayerErrorChanged(PlaybackException error) {}
        default void onPositionDiscontinuity(int reason) {}
        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void onAudioSessionIdChanged(int audioSessionId) {}
        default void onVolumeChanged(float volume) {}
        default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
        default void onDeviceVolumeChanged(int volume, boolean muted) {}
        default void onVideoSizeChanged(VideoSize videoSize) {}
        default void onSurfaceSizeChanged(int width, int height) {}
        default void onRenderedFirstFrame() {}
        default void onCues(List<Cue> cues) {}
        default void onCues(CueGroup cueGroup) {}
        default void onMetadata(Metadata metadata) {}
    }

    /**
     * Wraps the given set of event ints as it is, where media3's Events wraps a FlagSet.
     */
    final class Events {
        private final java.util.Set<Integer> events;

        public Events(java.util.Set<Integer> events) {
            this.events = events;
        }

        public boolean contains(int event) {
            return events.contains(event);
        }

        public int size() {
            return events.size();
        }
    }

    final class Commands {
        public static final Commands EMPTY = new Commands(java.util.Collections.emptySet());
        private final java.util.Set<Integer> commands;

        public Commands(java.util.Set<Integer> commands) {
            this.commands = commands;
        }

        public boolean contains(int command) {
            return commands.contains(command);
        }
    }

    /**
     * Holds only the item index and position; media3's PositionInfo also carries the window and
     * period uids, the media item, period index, content position and ad indices.
     */
    final class PositionInfo {
        public final int mediaItemIndex;
        public final long positionMs;

        public PositionInfo(int mediaItemIndex, long positionMs) {
            this.mediaItemIndex = mediaItemIndex;
            this.positionMs = positionMs;
        }
    }
}
