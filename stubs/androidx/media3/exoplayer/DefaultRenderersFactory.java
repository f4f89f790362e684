// Stand-in for media3 (not on Maven Central): renderer settings; nothing is rendered.
package androidx.media3.exoplayer;

import android.content.Context;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public class DefaultRenderersFactory implements RenderersFactory {
    protected final Context context;
    private boolean decoderFallback;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    public DefaultRenderersFactory setEnableDecoderFallback(boolean enableDecoderFallback) {
        this.decoderFallback = enableDecoderFallback;
        return this;
    }

    /**
     * This stub ignores both flags; media3 passes them on to the DefaultAudioSink builder.
     */
    protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        return new DefaultAudioSink.Builder(context).build();
    }
}
