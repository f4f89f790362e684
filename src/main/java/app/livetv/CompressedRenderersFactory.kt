package app.livetv

import android.content.Context

internal class CompressedRenderersFactory(context: Context) : U1.l_2(context) {

    // Audio sink whose processor chain runs AudioCompressor on stereo 48 kHz input.
    override fun a(context: Context): W1.y_2? {
        return W1.t_2().apply {
            b = W1.b_2.c
            val compressor = AudioCompressor().apply {
                // a() overwrites these presets with the real input format. meanPower -1 means no
                // mean yet, and gain starts at unity.
                channelCount = 2
                sampleRate = 48000
                meanPower = -1.0
                gain = 1.0
            }
            c = B0.N0_2(arrayOf<M1.h_2>(compressor))
        }.a()
    }
}
