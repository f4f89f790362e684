// Stand-in for media3's deprecated SimpleExoPlayer (not on Maven Central): a wrapper around the ExoPlayerImpl it
// builds.
package androidx.media3.exoplayer;

public class SimpleExoPlayer {
    public final ExoPlayerImpl player;

    public SimpleExoPlayer(ExoPlayer.Builder builder) {
        player = (ExoPlayerImpl) builder.build();
    }
}
