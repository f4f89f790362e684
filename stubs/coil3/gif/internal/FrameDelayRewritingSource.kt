// Stand-in for coil3-gif's FrameDelayRewritingSource (coil-gif is Android-only): raises GIF frame delays below the
// minimum to the default, as browsers do.
package coil3.gif.internal

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class FrameDelayRewritingSource(delegate: Source) : ForwardingSource(delegate) {
    // Bytes already checked, ready to hand out.
    private val checked = Buffer()
    // Bytes read but not yet checked: the tail of the last read, where an extension may continue.
    private val unchecked = Buffer()
    private var exhausted = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount == 0L) return 0L
        while (checked.size < byteCount && !exhausted) fill()
        if (checked.size == 0L) return -1L
        return checked.read(sink, byteCount)
    }

    private fun fill() {
        if (super.read(unchecked, 8192L) == -1L) exhausted = true
        val bytes = unchecked.readByteArray()
        // An extension (block terminator, 0x21 0xF9 0x04, packed fields, delay, colour index, terminator) is
        // EXTENSION_SIZE bytes; one that starts in the last bytes is checked once the rest has arrived.
        val keep = if (exhausted) 0 else minOf(bytes.size, EXTENSION_SIZE - 1)
        val limit = bytes.size - keep
        for (i in 0 until limit) {
            if (i + EXTENSION_SIZE > bytes.size) break
            if (bytes[i] != 0x00.toByte() || bytes[i + 1] != 0x21.toByte() || bytes[i + 2] != 0xF9.toByte() || bytes[i + 3] != 0x04.toByte()) continue
            val delay = (bytes[i + 5].toInt() and 0xFF) or ((bytes[i + 6].toInt() and 0xFF) shl 8)
            if (bytes[i + 8] == 0x00.toByte() && delay < MINIMUM_FRAME_DELAY) {
                bytes[i + 5] = DEFAULT_FRAME_DELAY.toByte()
                bytes[i + 6] = 0
            }
        }
        checked.write(bytes, 0, limit)
        unchecked.write(bytes, limit, keep)
    }

    private companion object {
        // Centiseconds: browsers play shorter delays at 0.1 s.
        const val MINIMUM_FRAME_DELAY = 2
        const val DEFAULT_FRAME_DELAY = 10
        const val EXTENSION_SIZE = 9
    }
}
