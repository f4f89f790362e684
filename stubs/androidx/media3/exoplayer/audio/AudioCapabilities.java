// Stand-in for media3 (not on Maven Central).
package androidx.media3.exoplayer.audio;

public final class AudioCapabilities {
    public static final AudioCapabilities DEFAULT_AUDIO_CAPABILITIES = new AudioCapabilities();

    private AudioCapabilities() {}
}
