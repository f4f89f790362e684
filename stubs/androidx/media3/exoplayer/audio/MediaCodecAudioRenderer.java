// Stand-in for media3's MediaCodecAudioRenderer (not on Maven Central): decodes nothing; it passes its audio
// sink's events on to its event listener.
package androidx.media3.exoplayer.audio;

import android.os.Handler;

public class MediaCodecAudioRenderer {
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;

    public MediaCodecAudioRenderer(Handler eventHandler, AudioRendererEventListener eventListener) {
        eventDispatcher = new AudioRendererEventListener.EventDispatcher(eventHandler, eventListener);
    }

    /** Listens to the renderer's audio sink. */
    public static final class AudioSinkListener implements AudioSink.Listener {
        public final MediaCodecAudioRenderer renderer;

        public AudioSinkListener(MediaCodecAudioRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public void onAudioTrackInitialized(AudioSink.AudioTrackConfig audioTrackConfig) {
            renderer.eventDispatcher.audioTrackInitialized(audioTrackConfig);
        }
    }
}
