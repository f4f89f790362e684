package app.ui

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.TimeZone
import org.json.JSONObject

/** Loads the day grids of locked channels from the channel server. */
object ChannelFetcher {
    val timeZone: TimeZone = TimeZone.getTimeZone("America/Toronto")

    @Volatile var instance: Pair<*, *>? = null

    private fun readAll(url: String): String = (URL(url).openConnection() as HttpURLConnection).run {
        connectTimeout = 15_000; readTimeout = 30_000
        useCaches = false
        setRequestProperty("User-Agent", "LiveTV-Android/1.0")
        try { BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { it.readText() } }
        finally { disconnect() }
    }

    /**
     * Fetches the locked channel [key] and returns the entries of day [sat],
     * or null when that day is missing or has no airtime.
     */
    fun fetchLocked(fri: Long, key: String, sat: String): ChannelData? {
        val text = readAll("https://tv.channels.example/channel/locked/$key.json")
        // A missing "days" object or day key yields null, while malformed JSON throws.
        val day = JSONObject(text).optJSONObject("days")?.optJSONArray(sat) ?: return null
        val grid = (0 until day.length()).map { i ->
            val it = day.getJSONObject(i)
            val v = it.optJSONObject("v")
            val isEpisode = it.optString("kind") == "video" && v != null && !it.optBoolean("clip") &&
                (!it.optBoolean("trailer") || key == "trailers")  // clips get no title; trailers only on the "trailers" channel
            val slotName = it.optString("slot").takeIf(String::isNotEmpty)
            val slot = if (slotName == null) "" else "\u2605 $slotName \u00b7 "
            // Titles are cut at the first " | ", " # ", " - " or " : " style separator, trimmed
            // and capped at 70 characters; e.g. "News Hour - Live" becomes "News Hour". An empty
            // cut falls back to the raw title.
            ChannelEntry(
                it.optInt("secs"),
                v?.optString("id"),
                if (isEpisode) slot + v!!.optString("title").split(Regex("\\s[|\uff5c#]\\s?|\\s-\\s|\\s:\\s")).first().trim().take(70).ifEmpty { v.optString("title").take(70) } else null,
            )
        }
        // A day whose seconds sum to zero counts as having no airtime.
        return if (grid.sumOf { it.seconds } > 0) ChannelData(fri, sat, grid) else null
    }
}
