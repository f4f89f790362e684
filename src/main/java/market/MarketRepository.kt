package market

import app.feed.CurrencyRates
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** The markets and currency rates of the info tiles: Yahoo's chart quotes and open.er-api's rates. */
object MarketRepository {
    /** The markets shown, by name and Yahoo symbol. */
    @JvmField
    val symbols: List<Pair<String, String>> = listOf(
        "S&P 500" to "^GSPC", "Dow Jones" to "^DJI", "Nasdaq" to "^IXIC", "TSX" to "^GSPTSE", "Gold" to "GC=F",
    )

    /** The body of [url]; [asBrowser] sends a browser's User-Agent (Yahoo answers browsers only). */
    @JvmStatic
    fun fetch(url: String, asBrowser: Boolean): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            if (asBrowser) connection.setRequestProperty("User-Agent", "Mozilla/5.0")
            if (connection.responseCode !in 200..299) throw java.io.IOException("HTTP ${connection.responseCode} for $url")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    /** The quote of a chart answer: its last price against the previous close; null without one. */
    @JvmStatic
    fun parseQuote(name: String, json: String): Quote? {
        val meta = JSONObject(json).getJSONObject("chart").optJSONArray("result")?.optJSONObject(0)?.optJSONObject("meta") ?: return null
        val price = meta.optDouble("regularMarketPrice")
        val previous = meta.optDouble("chartPreviousClose", meta.optDouble("previousClose"))
        if (price.isNaN()) return null
        return Quote(name, price, if (previous.isNaN() || previous == 0.0) 0.0 else (price - previous) / previous * 100.0)
    }

    /** The rates of an open.er-api answer for [currency]; an answer that is not a success throws. */
    @JvmStatic
    fun parseRates(json: String, currency: String): CurrencyRates {
        val root = JSONObject(json)
        if (root.optString("result") != "success") throw IllegalStateException("rates: " + root.optString("error-type"))
        val rates = root.getJSONObject("rates")
        val map = rates.keys().asSequence().associateWith { rates.getDouble(it) }
        return CurrencyRates(root.optString("base_code", currency), map, root.optLong("time_last_update_unix") * 1000L)
    }
}
