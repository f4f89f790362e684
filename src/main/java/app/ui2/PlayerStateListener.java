/*
 * Player listener that records, in a snapshot state map shared with its creator, that a given
 * media id has rendered its first video frame. Every other Player.Listener callback is overridden
 * with an empty body, so playback state, errors, tracks and metadata are ignored here. Because the
 * map is a SnapshotStateMap, composables that read the entry for this id recompose once it is set.
 */
package app.ui2;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

public final class PlayerStateListener implements Player.Listener {
    /**
     * Keys are boxed media ids and values are Booleans. This class only ever puts TRUE and never
     * removes an entry.
     */
    public final SnapshotStateMap playedMap;
    /**
     * Fixed at construction, so a listener reports the same id for every frame it sees. A player
     * showing another id needs another listener.
     */
    public final int mediaId;

    public PlayerStateListener(SnapshotStateMap playedMap, int mediaId) {
        this.playedMap = playedMap;
        this.mediaId = mediaId;
    }

    /**
     * Empty overrides like this one leave the event unhandled. To react to playback changes, fill
     * in the matching method.
     */
    @Override
    public final void onSurfaceSizeChanged(int first, int second) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata value) {
    }

    @Override
    public final void onTracksChanged(Tracks value) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem value, int reason) {
    }

    @Override
    public final void onEvents(Player player, Player.Events value) {
    }

    @Override
    public final void onIsLoadingChanged(boolean flag) {
    }

    @Override
    public final void onPositionDiscontinuity(int value) {
    }

    @Override
    public final void onRepeatModeChanged(int value) {
    }

    @Override
    public final void onPlayerError(PlaybackException value) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands value) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldValue, Player.PositionInfo newValue, int reason) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters value) {
    }

    @Override
    public final void onMetadata(Metadata value) {
    }

    @Override
    public final void onIsPlayingChanged(boolean flag) {
    }

    // The only callback handled: marks this media id as played.
    @Override
    public final void onRenderedFirstFrame() {
        Integer integer = this.mediaId;
        Boolean played = Boolean.TRUE;
        // Repeated first-frame events put the same TRUE again, which leaves the map unchanged.
        // Only the first put turns an absent entry into TRUE.
        this.playedMap.put(integer, played);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {
    }

    @Override
    public final void onCues(List list) {
    }

    @Override
    public final void onCues(CueGroup value) {
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {
    }

    @Override
    public final void onVolumeChanged(float value) {
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
    }

    @Override
    public final void onPlaybackStateChanged(int value) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters value) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException value) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize value) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean flag) {
    }
}
