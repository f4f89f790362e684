package app.http

import okio.Buffer

/** A response body whose length is not known in advance; it ends when the input is exhausted. */
internal class UnknownLengthSource(
    connection: Http1Codec,
) : AbstractExchangeSource(connection) {
    private var inputExhausted = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount < 0L) {
            throw IllegalArgumentException("byteCount < 0: $byteCount")
        }

        check(!closed) { "closed" }
        // After end of input, reads return -1 without touching the source.
        if (inputExhausted) return -1L

        val read = super.read(sink, byteCount)
        if (read == -1L) {
            inputExhausted = true
            detachTimeout()
            return -1L
        }

        return read
    }

    override fun close() {
        if (closed) return

        // Closing before end of input detaches the timeout here. After end of input it was already
        // detached.
        if (!inputExhausted) {
            detachTimeout()
        }

        closed = true
    }
}
