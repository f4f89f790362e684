package app.http

import okio.Buffer
import okio.ForwardingTimeout
import okio.Source
import okio.Timeout
import java.io.IOException

/** Base for response body sources that read through the codec's source. */
internal abstract class AbstractExchangeSource(protected val exchange: Http1Codec) : Source {
    /**
     * Wrapping the timeout lets detachTimeout swap it for Timeout.NONE, so this body stops
     * applying the codec source's deadlines.
     */
    protected val forwardingTimeout = ForwardingTimeout(exchange.source.timeout())
    protected var closed = false

    override fun timeout(): Timeout = forwardingTimeout

    /** Marks the response body as complete and detaches the source's timeout. */
    protected fun detachTimeout() {
        val state = exchange.state
        // Calling this again once state is 6 does nothing. Any state other than 5 throws
        // IllegalStateException.
        if (state == 6) return
        check(state == 5) { "state: ${exchange.state}" }
        val timeout = forwardingTimeout.delegate
        forwardingTimeout.setDelegate(Timeout.NONE)
        timeout.clearDeadline()
        timeout.clearTimeout()
        exchange.state = 6
    }

    override fun read(sink: Buffer, byteCount: Long): Long = with(exchange) {
        try {
            source.read(sink, byteCount)
        } catch (e: IOException) {
            // After a read error the connection takes no new exchanges.
            carrier.noNewExchanges()
            detachTimeout()
            throw e
        }
    }
}
