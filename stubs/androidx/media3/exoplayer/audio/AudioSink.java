// Stand-in for media3 (not on Maven Central).
package androidx.media3.exoplayer.audio;

public interface AudioSink {
    /** Told what the sink's audio track was set up with. */
    interface Listener {
        default void onAudioTrackInitialized(AudioTrackConfig audioTrackConfig) {}
    }

    /** The settings an audio track was created with. */
    final class AudioTrackConfig {
        public final int encoding;
        public final int sampleRate;
        public final int channelConfig;
        public final boolean tunneling;
        public final boolean offload;
        public final int bufferSize;

        public AudioTrackConfig(int encoding, int sampleRate, int channelConfig, boolean tunneling, boolean offload, int bufferSize) {
            this.encoding = encoding;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.tunneling = tunneling;
            this.offload = offload;
            this.bufferSize = bufferSize;
        }
    }
}
