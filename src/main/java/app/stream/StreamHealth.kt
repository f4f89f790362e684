package app.stream

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.MutableStateFlow

/** How a stream address is requested: the extra request headers it needs (user agent, referer...). */
class Stream(val headers: Map<String, String> = emptyMap()) {

    /** True when [url] answers with a status below 400. Blocking; run it on the IO dispatcher. */
    fun isReachable(url: String): Boolean = runCatching {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 8_000
            connection.readTimeout = 8_000
            connection.instanceFollowRedirects = true
            for ((name, value) in headers) connection.setRequestProperty(name, value)
            // Only the first bytes are asked for: the answer's status is all that counts.
            connection.setRequestProperty("Range", "bytes=0-1023")
            connection.responseCode < 400
        } finally {
            connection.disconnect()
        }
    }.getOrDefault(false)
}

/** Whether the stream address being watched answers; one address is tracked at a time. */
object StreamHealth {
    @JvmField
    val reachable = MutableStateFlow(true)

    /** The tracked address, or null. */
    @Volatile
    var trackedUrl: String? = null
        private set

    /** Starts tracking [url]; a new address counts as reachable until a probe says otherwise. */
    fun track(url: String) {
        trackedUrl = url
        reachable.value = true
    }

    /** Stops tracking [url] when it is still the tracked one. */
    fun untrack(url: String) {
        if (trackedUrl == url) {
            trackedUrl = null
            reachable.value = true
        }
    }
}
