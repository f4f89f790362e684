package app.livetv

import android.content.Context
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.DefaultAudioSink

internal class CompressedRenderersFactory(context: Context) : DefaultRenderersFactory(context) {

    // Audio sink whose processor chain runs AudioCompressor on stereo 48 kHz input.
    override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): DefaultAudioSink? {
        return DefaultAudioSink.Builder().apply {
            setAudioCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES)
            val compressor = AudioCompressor().apply {
                // onConfigure() overwrites these presets with the real input format. meanPower -1
                // means no mean yet, and gain starts at unity.
                channelCount = 2
                sampleRate = 48000
                meanPower = -1.0
                gain = 1.0
            }
            setAudioProcessorChain(DefaultAudioSink.DefaultAudioProcessorChain(*arrayOf<AudioProcessor>(compressor)))
        }.build()
    }
}
