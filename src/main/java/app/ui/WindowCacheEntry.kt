package app.ui

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** One window of a guide region's programmes, fetched from the region's page of the EPG. */
object WindowCacheEntry {
    /**
     * Fetches the programmes of [regionId] that run in the six hours from [windowStart] from its
     * page [channelPage] (epg.json's entry, relative to epg.example): `{"channels": {"<tvg-id>":
     * [{"title", "start", "end"}, ...]}}`, times in epoch ms. Throws when it can't be read.
     */
    @JvmStatic
    fun fetch(windowStart: Long, regionId: String, channelPage: String): ScheduleResult {
        val url = URL(URL("https://epg.example/"), channelPage).toString() + "?start=$windowStart&hours=6"
        val connection = URL(url).openConnection() as HttpURLConnection
        val text = try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("User-Agent", "LiveTV-Android/1.0")
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
        val channels = JSONObject(text).getJSONObject("channels")
        val programs = ArrayList<Pair<String, ReminderEntry>>()
        for (id in channels.keys()) {
            val list = channels.getJSONArray(id)
            for (i in 0 until list.length()) {
                val o = list.getJSONObject(i)
                programs += id to ReminderEntry(o.getString("title"), o.getLong("start"), o.getLong("end"))
            }
        }
        return ScheduleResult(windowStart, channelPage, programs)
    }
}
