package app.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

// Fetches the programme guide, cached for an hour. On failure it falls back to the
// last good copy, or an empty map.
suspend fun fetchEpg(): Map<String, String> = withContext(Dispatchers.IO) {
    // A null EpgCache.cachedKeys discards the cached copy, which forces a fetch.
    if (EpgCache.cachedKeys == null) EpgCache.cache = null
    // 3,600,000 ms is one hour.
    EpgCache.cache?.let { (fetchedAt, value) -> if (System.currentTimeMillis() - fetchedAt < 3_600_000L) return@withContext value }
    // Any exception, including one from parsing, yields null.
    val fresh = runCatching {
        val connection = URL("https://epg.example/epg.json").openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("User-Agent", "LiveTV-Android/1.0")
            EpgCache.parse(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }.getOrNull()
    // Only a successful fetch updates the timestamp, so a failure leaves the stale copy to be
    // retried on the next call.
    if (fresh != null) EpgCache.cache = System.currentTimeMillis() to fresh
    fresh ?: EpgCache.cache?.second ?: emptyMap()
}
