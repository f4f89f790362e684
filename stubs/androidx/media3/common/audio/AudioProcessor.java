// Stand-in for media3 (not on Maven Central): an audio processing step of the audio sink.
package androidx.media3.common.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessor {
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException;
    boolean isActive();
    void queueInput(ByteBuffer inputBuffer);
    void queueEndOfStream();
    ByteBuffer getOutput();
    boolean isEnded();
    void flush();
    void reset();

    final class AudioFormat {
        public static final AudioFormat NOT_SET = new AudioFormat(-1, -1, -1);
        public final int sampleRate;
        public final int channelCount;
        public final int encoding;
        public final int bytesPerFrame;

        public AudioFormat(int sampleRate, int channelCount, int encoding) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.encoding = encoding;
            // Only 16-bit PCM (encoding 2) gets a frame size here; media3 also sizes other PCM
            // encodings, such as 4 bytes per sample for float.
            this.bytesPerFrame = encoding == 2 && channelCount > 0 ? 2 * channelCount : -1;
        }
    }

    final class UnhandledAudioFormatException extends Exception {
        public final AudioFormat inputAudioFormat;

        public UnhandledAudioFormatException(AudioFormat inputAudioFormat) {
            super("Unhandled input format: " + inputAudioFormat.encoding);
            this.inputAudioFormat = inputAudioFormat;
        }
    }
}
