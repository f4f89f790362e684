// Stand-in for media3 (not on Maven Central).
package androidx.media3.common;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
