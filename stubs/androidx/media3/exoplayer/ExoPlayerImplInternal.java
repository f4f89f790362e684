// Stand-in for media3's ExoPlayerImplInternal (not on Maven Central): only the update it reports to the player.
package androidx.media3.exoplayer;

public final class ExoPlayerImplInternal {
    private ExoPlayerImplInternal() {}

    /** What the playback thread changed: the new playback info and how many player operations it acknowledges. */
    public static final class PlaybackInfoUpdate {
        public PlaybackInfo playbackInfo;
        public int operationAcks;
        public boolean positionDiscontinuity;
        public int discontinuityReason;

        public PlaybackInfoUpdate(PlaybackInfo playbackInfo) {
            this.playbackInfo = playbackInfo;
        }
    }
}
