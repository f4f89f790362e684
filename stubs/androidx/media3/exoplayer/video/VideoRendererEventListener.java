// Stand-in for media3's VideoRendererEventListener (not on Maven Central): a video renderer's events, and the
// dispatcher that hands them to the listener on the listener's handler.
package androidx.media3.exoplayer.video;

import android.os.Handler;
import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public interface VideoRendererEventListener {
    default void onVideoSizeChanged(VideoSize videoSize) {}

    default void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {}

    final class EventDispatcher {
        public final Handler handler;
        public final VideoRendererEventListener listener;

        /** With a null handler or listener, events are dropped. */
        public EventDispatcher(Handler handler, VideoRendererEventListener listener) {
            this.handler = listener != null ? handler : null;
            this.listener = listener;
        }
    }
}
