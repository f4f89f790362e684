/*
 * onConfigure accepts only encoding 2 and records the channel count and sample rate. queueInput
 * then walks whole frames and adds their power into blocks, and that block state carries across
 * calls. At the end of each non-silent block it updates a running mean and moves the gain toward a
 * target taken from that mean. It then scales and limits every sample. onFlush and onReset restart
 * the averaging.
 */
package app.livetv

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import java.nio.ByteBuffer
import java.nio.ByteOrder

// Loudness leveller for 16-bit PCM: adapts a gain once per 20 ms block from the signal power
// and soft-limits samples above 80 % of full scale.
internal class AudioCompressor : BaseAudioProcessor() {
    var channelCount = 0
    var sampleRate = 0
    /**
     * A negative value means there is no mean yet, so the next non-silent block's power is taken
     * as the mean.
     */
    var meanPower = 0.0
    /**
     * Counts non-silent blocks since the last flush; it sets both the averaging weight and the
     * fast phase of the first second.
     */
    var activeBlocks = 0L
    var gain = 1.0
    var blockPower = 0.0
    var blockFrames = 0

    @Throws(AudioProcessor.UnhandledAudioFormatException::class)
    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        if (inputAudioFormat.encoding != 2) {
            throw AudioProcessor.UnhandledAudioFormatException(inputAudioFormat)
        }
        channelCount = inputAudioFormat.channelCount
        sampleRate = inputAudioFormat.sampleRate
        return inputAudioFormat
    }

    override fun queueInput(buffer: ByteBuffer) {
        val remaining = buffer.remaining()
        if (remaining == 0) {
            return
        }
        val output = replaceOutputBuffer(remaining)
        val input = buffer.order(ByteOrder.nativeOrder())
        // Frames per block: 960 at 48000 Hz.
        val blockSize = sampleRate / 50
        var position = input.position()
        val limit = input.limit()
        val frameBytes = channelCount * 2
        while (true) {
            val next = position + frameBytes
            if (next > limit) {
                break
            }
            val channels = channelCount
            var sum = 0.0
            for (channel in 0 until channels) {
                val sample = input.getShort(channel * 2 + position) / 32768.0
                sum += sample * sample
            }
            // Adds the frame's squared samples, normalised to ±1 and averaged over channels.
            blockPower = sum / channelCount + blockPower
            val frames = blockFrames + 1
            blockFrames = frames
            if (frames >= blockSize) {
                var power = blockPower / frames
                // Near-silent blocks leave the gain unchanged.
                if (!(power < 3.2e-06)) {
                    activeBlocks += 1L
                    val count = activeBlocks
                    val mean = meanPower
                    var seconds = 0.5
                    if (!(mean < 0.0)) {
                        val n = count.toDouble()
                        // For the first 25 blocks (n*0.02 < 0.5) this is a cumulative mean; after
                        // that, each block moves the mean 1/150 of the way toward the new power.
                        power = (if (n * 0.02 < 0.5) (power - mean) / n else (power - mean) * 0.006666666666666667) + mean
                    }
                    meanPower = power
                    // RMS 0.12 maps to unity: a mean power of 0.0144 gives 1.0, and 0.0009 (RMS
                    // 0.03) reaches the 4.0 ceiling.
                    val target = (0.12 / Math.sqrt(power)).coerceIn(0.16, 4.0)
                    val elapsed = activeBlocks * 0.02
                    var step = 1.0
                    // The time constant is 0.1 s during the first 50 active blocks, then 3 s when
                    // rising and 0.5 s when falling, so each block closes 0.2, 1/150 or 0.04 of
                    // the gap.
                    if (elapsed < 1.0) {
                        seconds = 0.1
                    } else if (!(target < gain)) {
                        seconds = 3.0
                    }
                    val current = gain
                    val difference = target - current
                    val ratio = 0.02 / seconds
                    if (!(ratio > 1.0)) {
                        step = ratio
                    }
                    gain = difference * step + current
                }
                blockPower = 0.0
                blockFrames = 0
            }
            for (channel in 0 until channelCount) {
                var sample = input.getShort(channel * 2 + position) * gain
                val magnitude = Math.abs(sample)
                if (!(magnitude <= 26213.600000000002)) {
                    val excess = magnitude - 26213.600000000002
                    // The excess is squeezed toward 32767 without reaching it: a gained magnitude
                    // of 32767 comes out near 29490.
                    val limited = excess * 6553.399999999998 / (excess + 6553.399999999998) + 26213.600000000002
                    sample = if (sample < 0.0) -limited else limited
                }
                // The limiter keeps every value within Short range, and toInt truncates toward
                // zero.
                output.putShort(sample.toInt().toShort())
            }
            position = next
        }
        // Trailing bytes short of a whole frame are consumed without producing output.
        input.position(limit)
        output.flip()
    }

    override fun onFlush() {
        val current = gain
        // A lowered gain survives the flush, but any boost is capped at unity.
        gain = if (current > 1.0) 1.0 else current
        meanPower = -1.0
        activeBlocks = 0L
        blockPower = 0.0
        blockFrames = 0
    }

    override fun onReset() {
        // Unlike onFlush(), this also restores unity gain.
        onFlush()
        gain = 1.0
    }
}
