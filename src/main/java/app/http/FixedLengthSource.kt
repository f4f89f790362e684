/*
 * Reads a response body of a known length, capping each read at the bytes still owed and detaching
 * the timeout once that count reaches zero. Reading goes through the base class. A premature end
 * of stream stops reuse of the carrier, and so does a close that cannot discard the remaining
 * bytes within 100 ms.
 */
package app.http

import okhttp3.internal.discard
import okio.Buffer
import java.net.ProtocolException
import java.util.concurrent.TimeUnit

/** An HTTP body with a fixed length specified in advance. */
internal class FixedLengthSource(
    private val connection: Http1Codec,
    private var bytesRemaining: Long,
) : AbstractExchangeSource(connection) {
    /**
     * An empty body is already complete, so the state moves from 5 to 6 before any read.
     */
    init {
        if (bytesRemaining == 0L) {
            detachTimeout()
        }
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount < 0L) {
            throw IllegalArgumentException("byteCount < 0: $byteCount")
        }

        check(!closed) { "closed" }
        if (bytesRemaining == 0L) return -1L

        // For example, if 10 bytes remain and 8192 are asked for, at most 10 are read.
        val read = super.read(sink, minOf(bytesRemaining, byteCount))
        if (read == -1L) {
            connection.carrier.noNewExchanges()
            val e = ProtocolException("unexpected end of stream")
            detachTimeout()
            throw e
        }

        bytesRemaining -= read
        if (bytesRemaining == 0L) {
            detachTimeout()
        }
        return read
    }

    override fun close() {
        if (closed) return

        if (bytesRemaining != 0L && !discard(100, TimeUnit.MILLISECONDS)) {
            connection.carrier.noNewExchanges()
            detachTimeout()
        }
        closed = true
    }
}
