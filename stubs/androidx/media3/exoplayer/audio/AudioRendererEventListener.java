// Stand-in for media3's AudioRendererEventListener (not on Maven Central): an audio renderer's events, and the
// dispatcher that hands them to the listener on the listener's handler.
package androidx.media3.exoplayer.audio;

import android.os.Handler;
import androidx.media3.exoplayer.DecoderCounters;

public interface AudioRendererEventListener {
    default void onAudioDisabled(DecoderCounters counters) {}

    default void onAudioTrackInitialized(AudioSink.AudioTrackConfig audioTrackConfig) {}

    final class EventDispatcher {
        public final Handler handler;
        public final AudioRendererEventListener listener;

        /** With a null handler or listener, events are dropped. */
        public EventDispatcher(Handler handler, AudioRendererEventListener listener) {
            this.handler = listener != null ? handler : null;
            this.listener = listener;
        }

        public void disabled(DecoderCounters counters) {
            counters.ensureUpdated();
            if (handler != null) {
                handler.post(() -> {
                    counters.ensureUpdated();
                    listener.onAudioDisabled(counters);
                });
            }
        }

        public void audioTrackInitialized(AudioSink.AudioTrackConfig audioTrackConfig) {
            if (handler != null) {
                handler.post(() -> listener.onAudioTrackInitialized(audioTrackConfig));
            }
        }
    }
}
