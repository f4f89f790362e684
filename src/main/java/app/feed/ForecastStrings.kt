package app.feed

import android.content.Context
import android.content.SharedPreferences
import java.net.HttpURLConnection
import java.net.URL
import java.io.StringReader
import java.net.URLEncoder
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.math.abs
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * The texts of the weather screen (day names, condition names, labels of UV and air quality) and
 * the requests and answers of forecasts, air quality, alerts, news and videos for a place. Saved places, the selected place
 * and the unit choice are kept in [prefs] once [init] has run.
 */
object ForecastStrings {
    /** The "weather" preferences; null until [init] has been called. */
    var prefs: SharedPreferences? = null
        private set

    /** The text of the last failed forecast load; "" after a success. */
    var lastError: String = ""

    /** Loaded reports by rounded coordinates, reused for 15 minutes. */
    val cache = HashMap<String, WeatherReport>()

    /** The last video list with the time it was fetched. */
    @JvmField
    var videoCache: Pair<Long, List<NewsStory>>? = null

    /** Opens the preferences; calling it again does nothing. */
    fun init(context: Context) {
        if (prefs != null) return
        prefs = context.applicationContext.getSharedPreferences("weather", Context.MODE_PRIVATE)
        if (WeatherSettings.prefs == null) {
            WeatherSettings.prefs = context.applicationContext.getSharedPreferences("weather_place", Context.MODE_PRIVATE)
        }
    }

    // --- texts ---

    /** "Today", "Tomorrow" or the weekday name of [date] ("yyyy-MM-dd"); [today] may be "". */
    fun dayLabel(date: String, today: String): String {
        if (today.isNotEmpty()) {
            if (date == today) return "Today"
            val next = calendar(today)?.apply { add(Calendar.DAY_OF_MONTH, 1) }
            if (next != null && date == dateFormat().format(next.time)) return "Tomorrow"
        }
        val day = calendar(date) ?: return date
        return SimpleDateFormat("EEEE", Locale.US).format(day.time)
    }

    /** [date] as month and day, e.g. "Mar 5"; the text itself when it isn't a date. */
    fun dateText(date: String): String {
        val day = calendar(date) ?: return date
        return SimpleDateFormat("MMM d", Locale.US).format(day.time)
    }

    /** The calendar day of [date] ("yyyy-MM-dd..."), or null when it doesn't start with a date. */
    fun calendar(date: String): Calendar? {
        if (date.length < 10) return null
        val parsed = runCatching { dateFormat().parse(date.take(10)) }.getOrNull() ?: return null
        return Calendar.getInstance().apply { time = parsed }
    }

    /** The clock time of a "yyyy-MM-dd'T'HH:mm" text, e.g. "3:05 PM"; "" when there is none. */
    fun localTime(now: String): String {
        if (now.length < 16) return ""
        val hour = now.substring(11, 13).toIntOrNull() ?: return ""
        val minute = now.substring(14, 16).toIntOrNull() ?: return ""
        val shown = if (hour % 12 == 0) 12 else hour % 12
        return String.format(Locale.US, "%d:%02d %s", shown, minute, if (hour < 12) "AM" else "PM")
    }

    /** How long ago [published] (epoch milliseconds) was, e.g. "3 h ago"; "" when unknown. */
    fun publishedAt(published: Long): String {
        if (published <= 0L) return ""
        val minutes = (System.currentTimeMillis() - published) / 60_000L
        return when {
            minutes < 1 -> "Just now"
            minutes < 60 -> "$minutes min ago"
            minutes < 24 * 60 -> "${minutes / 60} h ago"
            minutes < 7 * 24 * 60 -> "${minutes / (24 * 60)} d ago"
            else -> SimpleDateFormat("MMM d", Locale.US).format(published)
        }
    }

    /** The short name of a WMO weather code. */
    fun conditionText(code: Int): String = when (code) {
        0 -> "Clear"
        1 -> "Mostly clear"
        2 -> "Partly cloudy"
        3 -> "Cloudy"
        45, 48 -> "Fog"
        in 51..57 -> "Drizzle"
        in 61..67 -> "Rain"
        in 71..77 -> "Snow"
        in 80..82 -> "Showers"
        85, 86 -> "Snow showers"
        in 95..99 -> "Thunderstorm"
        else -> "Weather"
    }

    /** The full description of a WMO weather code, with the strength of its rain or snow. */
    fun precipitation(code: Int): String = when (code) {
        0 -> "Clear sky"
        1 -> "Mainly clear"
        2 -> "Partly cloudy"
        3 -> "Overcast"
        45 -> "Fog"
        48 -> "Freezing fog"
        51 -> "Light drizzle"
        53 -> "Drizzle"
        55 -> "Heavy drizzle"
        56, 57 -> "Freezing drizzle"
        61 -> "Light rain"
        63 -> "Rain"
        65 -> "Heavy rain"
        66, 67 -> "Freezing rain"
        71 -> "Light snow"
        73 -> "Snow"
        75 -> "Heavy snow"
        77 -> "Snow grains"
        80 -> "Light showers"
        81 -> "Showers"
        82 -> "Violent showers"
        85 -> "Light snow showers"
        86 -> "Heavy snow showers"
        95 -> "Thunderstorm"
        96, 99 -> "Thunderstorm with hail"
        else -> conditionText(code)
    }

    /** The US AQI category of [aqi]. */
    fun airQualityLabel(aqi: Int): String = when {
        aqi <= 50 -> "Good"
        aqi <= 100 -> "Moderate"
        aqi <= 150 -> "Unhealthy for sensitive groups"
        aqi <= 200 -> "Unhealthy"
        aqi <= 300 -> "Very unhealthy"
        else -> "Hazardous"
    }

    /** The WHO category of a UV index. */
    fun uvLabel(uv: Int): String = when {
        uv <= 2 -> "Low"
        uv <= 5 -> "Moderate"
        uv <= 7 -> "High"
        uv <= 10 -> "Very high"
        else -> "Extreme"
    }

    /** Coordinates as text, e.g. "31.52°N, 74.36°E". */
    fun placeName(lat: String, lon: String): String {
        val la = lat.toDoubleOrNull() ?: return "$lat, $lon"
        val lo = lon.toDoubleOrNull() ?: return "$lat, $lon"
        return String.format(Locale.US, "%.2f\u00b0%s, %.2f\u00b0%s", abs(la), if (la >= 0) "N" else "S", abs(lo), if (lo >= 0) "E" else "W")
    }

    /** The climate zone of a latitude. */
    fun regionName(lat: String): String {
        val la = abs(lat.toDoubleOrNull() ?: return "")
        return when {
            la < 23.44 -> "Tropics"
            la < 35.0 -> "Subtropics"
            la < 66.56 -> "Temperate zone"
            else -> "Polar region"
        }
    }

    // --- places ---

    /** True when both are the same place, to about a kilometre. */
    fun samePlace(a: Place, b: Place): Boolean = cacheKey(a) == cacheKey(b)

    /** The places the user added, in the order they were added. */
    fun savedPlaces(): List<Place> {
        val json = prefs?.getString("places", null) ?: return emptyList()
        return runCatching {
            val array = JSONArray(json)
            (0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                Place(o.getDouble("lat"), o.getDouble("lon"), o.optString("city"), o.optString("country"), o.optString("region"))
            }
        }.getOrDefault(emptyList())
    }

    /** The hour each part of the day begins (WeatherReport.periodsOn); Night counts from midnight. */
    val periodHours: Map<String, Int> = mapOf("Morning" to 6, "Afternoon" to 12, "Evening" to 18, "Night" to 0)

    /** The date ("yyyy-MM-dd") on which the night of [prefix] reaches midnight: the next day. */
    fun nightPrefix(prefix: String): String =
        runCatching { java.time.LocalDate.parse(prefix).plusDays(1).toString() }.getOrDefault(prefix)

    /** The saved places as [savePlaces] last stored them. */
    @JvmField
    val places = ArrayList<Place>()

    fun savePlaces(places: List<Place>) {
        val saved = places.toList()
        ForecastStrings.places.clear()
        ForecastStrings.places.addAll(saved)
        val array = JSONArray()
        saved.forEach {
            array.put(
                JSONObject().put("lat", it.latitude).put("lon", it.longitude).put("city", it.city)
                    .put("country", it.country).put("region", it.region),
            )
        }
        prefs?.edit()?.putString("places", array.toString())?.apply()
    }

    // --- loading ---

    /** Where the device is, by its internet address; null when that can't be found. */
    fun deviceLocation(): Place? {
        val o = runCatching { JSONObject(fetchText("https://get.geojs.io/v1/ip/geo.json")) }.getOrNull() ?: return null
        val lat = o.optString("latitude").toDoubleOrNull() ?: return null
        val lon = o.optString("longitude").toDoubleOrNull() ?: return null
        return Place(lat, lon, o.optString("city"), o.optString("country_code"), o.optString("region"))
    }

    fun fetchText(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 20_000
            connection.setRequestProperty("User-Agent", "LiveTV-Android/1.0")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    fun describeError(error: Throwable): String =
        error.message?.takeIf { it.isNotBlank() } ?: error.javaClass.simpleName

    /** Locale.US keeps a dot; two decimals let nearby places share one cache entry. */
    private fun cacheKey(place: Place): String =
        String.format(Locale.US, "%.2f,%.2f", place.latitude, place.longitude)

    /**
     * The Open-Meteo forecast of [place]: now, the hours and the days from a week back to 16 days
     * ahead, with the 15-minute precipitation when [full] (the second try leaves it out).
     */
    fun forecastUrl(place: Place, fahrenheit: Boolean, full: Boolean): String =
        String.format(Locale.US, "https://api.open-meteo.com/v1/forecast?latitude=%.4f&longitude=%.4f", place.latitude, place.longitude) +
            "&current=temperature_2m,apparent_temperature,weather_code,is_day,relative_humidity_2m,wind_speed_10m," +
            "wind_direction_10m,wind_gusts_10m,surface_pressure,pressure_msl,uv_index,visibility,cloud_cover,dew_point_2m" +
            "&hourly=temperature_2m,apparent_temperature,weather_code,is_day,precipitation_probability,wind_speed_10m," +
            "uv_index,pressure_msl" +
            "&daily=weather_code,temperature_2m_max,temperature_2m_min,precipitation_probability_max,rain_sum," +
            "snowfall_sum,sunrise,sunset,uv_index_max,wind_speed_10m_max,wind_gusts_10m_max" +
            (if (full) "&minutely_15=precipitation" else "") +
            "&past_days=7&forecast_days=16&timezone=auto" +
            if (fahrenheit) "&temperature_unit=fahrenheit&wind_speed_unit=mph&precipitation_unit=inch" else ""

    /** The Open-Meteo air quality of [place] now: the US AQI and the pollen in the air. */
    fun airQualityUrl(place: Place): String =
        String.format(Locale.US, "https://air-quality-api.open-meteo.com/v1/air-quality?latitude=%.4f&longitude=%.4f", place.latitude, place.longitude) +
            "&current=us_aqi,alder_pollen,birch_pollen,grass_pollen,mugwort_pollen,olive_pollen,ragweed_pollen&timezone=auto"

    /** The pollen (grains/m³ of all kinds together) of an air quality answer; null when it has none. */
    fun parseMinForecast(json: String): Int? {
        val current = JSONObject(json).optJSONObject("current") ?: return null
        val kinds = current.keys().asSequence().filter { it.endsWith("_pollen") }
            .map { current.optDouble(it) }.filter { !it.isNaN() }.toList()
        return if (kinds.isEmpty()) null else kinds.sum().roundToInt()
    }

    /** Reads an Open-Meteo style forecast: current, hourly, daily and 15-minute blocks. */
    fun parseForecast(json: String, place: Place, fahrenheit: Boolean): WeatherReport {
        val root = JSONObject(json)
        val current = root.getJSONObject("current")
        val hourly = root.getJSONObject("hourly")
        val daily = root.getJSONObject("daily")
        val now = current.optString("time")

        fun JSONObject.int(name: String): Int = optDouble(name).let { if (it.isNaN()) 0 else it.roundToInt() }

        val visibilityM = current.optDouble("visibility")
        val windDegrees = current.int("wind_direction_10m")
        val currentWeather = CurrentWeather(
            current.int("temperature_2m"),
            current.int("apparent_temperature"),
            current.int("weather_code"),
            current.optInt("is_day", 1) == 1,
            current.int("relative_humidity_2m"),
            current.int("wind_speed_10m"),
            compassPoint(windDegrees),
            current.int("wind_gusts_10m"),
            current.int("surface_pressure"),
            current.int("uv_index"),
            // Metres to miles or kilometres.
            if (visibilityM.isNaN()) null else (if (fahrenheit) visibilityM / 1609.34 else visibilityM / 1000.0).roundToInt(),
            current.int("cloud_cover"),
            current.int("dew_point_2m"),
            windDegrees,
            current.optDouble("pressure_msl").let { if (it.isNaN()) 0.0 else it },
        )

        val times = hourly.getJSONArray("time")
        fun hourValue(name: String, i: Int): Double = hourly.optJSONArray(name)?.optDouble(i) ?: Double.NaN
        val allHours = (0 until times.length()).map { i ->
            fun n(name: String) = hourValue(name, i).let { if (it.isNaN()) 0 else it.roundToInt() }
            HourlyForecast(
                times.getString(i), n("temperature_2m"), n("apparent_temperature"), n("weather_code"),
                n("is_day") == 1, n("precipitation_probability"), n("wind_speed_10m"), n("uv_index"),
                hourValue("pressure_msl", i).let { if (it.isNaN()) 0.0 else it },
            )
        }
        val today = now.take(10)
        val days = daily.getJSONArray("time")
        fun dayValue(name: String, i: Int): Double = daily.optJSONArray(name)?.optDouble(i) ?: Double.NaN
        val allDays = (0 until days.length()).map { i ->
            fun n(name: String) = dayValue(name, i).let { if (it.isNaN()) 0 else it.roundToInt() }
            fun d(name: String) = dayValue(name, i).let { if (it.isNaN()) 0.0 else it }
            DailyForecast(
                days.getString(i), n("weather_code"), n("temperature_2m_max"), n("temperature_2m_min"),
                n("precipitation_probability_max"), d("rain_sum"), d("snowfall_sum"),
                daily.optJSONArray("sunrise")?.optString(i).orEmpty(), daily.optJSONArray("sunset")?.optString(i).orEmpty(),
                n("uv_index_max"), n("wind_speed_10m_max"), n("wind_gusts_10m_max"),
            )
        }
        val minutes = root.optJSONObject("minutely_15")?.let { block ->
            val t = block.optJSONArray("time") ?: return@let emptyList()
            val p = block.optJSONArray("precipitation") ?: return@let emptyList()
            (0 until minOf(t.length(), p.length())).map { t.getString(it) to p.optDouble(it, 0.0) }
        } ?: emptyList()
        return WeatherReport(
            place,
            fahrenheit,
            now,
            currentWeather,
            allHours.filter { it.date >= today },
            allDays.filter { it.date >= today },
            null,
            emptyList(),
            System.currentTimeMillis(),
            allHours.filter { it.date < today },
            minutes,
            null,
            allDays.filter { it.date < today },
        )
    }

    /** The active alerts of a weather.gov GeoJSON answer. */
    fun parseAlerts(json: String): List<WeatherAlert> {
        val features = JSONObject(json).optJSONArray("features") ?: return emptyList()
        return (0 until features.length()).mapNotNull { i ->
            val p = features.getJSONObject(i).optJSONObject("properties") ?: return@mapNotNull null
            val severity = p.optString("severity")
            WeatherAlert(
                p.optString("event").ifBlank { p.optString("headline") },
                p.optString("description").trim(),
                p.optString("senderName"),
                severity == "Severe" || severity == "Extreme",
            )
        }
    }

    /** The Bing News stories for [query] in the market [market] (e.g. "en-US"); empty when it can't be reached. */
    fun searchStories(market: String, query: String): List<NewsStory> = runCatching {
        parseRss(
            fetchText(
                "https://www.bing.com/news/search?format=rss&mkt=" + URLEncoder.encode(market, "UTF-8") +
                    "&q=" + URLEncoder.encode(query, "UTF-8"),
            ),
        )
    }.getOrDefault(emptyList())

    /**
     * The Google News stories for [query] in the language [language] (e.g. "en-GB") and the country
     * [country]; empty when it can't be reached.
     */
    fun searchRegionalStories(language: String, country: String, query: String): List<NewsStory> = runCatching {
        parseRss(
            fetchText(
                "https://news.google.com/rss/search?q=" + URLEncoder.encode(query, "UTF-8") +
                    "&hl=" + language + "&gl=" + country + "&ceid=" + country + ":" + language.substringBefore('-'),
            ),
        )
    }.getOrDefault(emptyList())

    /** The items of a news feed (RSS): title, source, link, picture and publishing time. */
    private fun parseRss(xml: String): List<NewsStory> {
        val factory = DocumentBuilderFactory.newInstance()
        val items = factory.newDocumentBuilder().parse(InputSource(StringReader(xml))).getElementsByTagName("item")
        return (0 until items.length).mapNotNull { i ->
            val item = items.item(i) as Element
            fun text(vararg names: String): String =
                names.firstNotNullOfOrNull { name -> item.getElementsByTagName(name).item(0)?.textContent?.trim() }.orEmpty()
            val title = text("title")
            val link = text("link")
            if (title.isBlank() || link.isBlank()) return@mapNotNull null
            val picture = (item.getElementsByTagName("media:content").item(0) as Element?)?.getAttribute("url")
            val published = runCatching {
                ZonedDateTime.parse(text("pubDate"), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli()
            }.getOrDefault(0L)
            NewsStory(title, text("News:Source", "source"), link, text("News:Image").ifBlank { picture.orEmpty() }, published)
        }
    }

    /** The answer of [url] as text. */
    @JvmStatic
    fun openUrl(url: String): String = fetchText(url)

    /** The stories of a videos list (see [parseStories]). */
    @JvmStatic
    fun readBody(json: String): List<NewsStory> = parseStories(json)

    /** A JSON list of stories (or an object holding one under "stories", "videos" or "items"). */
    private fun parseStories(json: String): List<NewsStory> {
        val text = json.trim()
        val array = if (text.startsWith("[")) JSONArray(text) else JSONObject(text).let {
            it.optJSONArray("stories") ?: it.optJSONArray("videos") ?: it.optJSONArray("items") ?: JSONArray()
        }
        return (0 until array.length()).mapNotNull { i ->
            val o = array.optJSONObject(i) ?: return@mapNotNull null
            val title = o.optString("title")
            val link = o.optString("link").ifBlank { o.optString("url") }
            if (title.isBlank() || link.isBlank()) return@mapNotNull null
            NewsStory(title, o.optString("source"), link, o.optString("image").ifBlank { o.optString("thumbnail") }, o.optLong("published", 0L))
        }
    }

    private fun compassPoint(degrees: Int): String {
        val points = listOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
        return points[((degrees % 360 + 360) % 360 + 22) / 45 % 8]
    }

    private fun dateFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
