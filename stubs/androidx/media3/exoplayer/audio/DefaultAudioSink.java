// Stand-in for media3 (not on Maven Central): an audio sink with its processor chain; plays nothing.
package androidx.media3.exoplayer.audio;

import android.content.Context;
import androidx.media3.common.audio.AudioProcessor;

public final class DefaultAudioSink implements AudioSink {
    public final AudioProcessor[] audioProcessors;

    private DefaultAudioSink(AudioProcessor[] audioProcessors) {
        this.audioProcessors = audioProcessors;
    }

    public interface AudioProcessorChain {
        AudioProcessor[] getAudioProcessors();
    }

    public static class DefaultAudioProcessorChain implements AudioProcessorChain {
        private final AudioProcessor[] audioProcessors;

        public DefaultAudioProcessorChain(AudioProcessor... audioProcessors) {
            this.audioProcessors = audioProcessors;
        }

        @Override
        public AudioProcessor[] getAudioProcessors() {
            // Returns only the processors given, whereas media3's chain also appends its own
            // silence-skipping and Sonic processors.
            return audioProcessors;
        }
    }

    public static final class Builder {
        private AudioProcessorChain chain = new DefaultAudioProcessorChain();

        public Builder() {}

        public Builder(Context context) {}

        /**
         * The capabilities are ignored here, whereas media3's builder keeps them for the sink.
         */
        public Builder setAudioCapabilities(AudioCapabilities audioCapabilities) { return this; }

        public Builder setAudioProcessorChain(AudioProcessorChain chain) {
            this.chain = chain;
            return this;
        }

        public DefaultAudioSink build() {
            return new DefaultAudioSink(chain.getAudioProcessors());
        }
    }
}
