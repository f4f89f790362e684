/*
 * Helpers for prayer times: choosing a calculation method by country code, finding the sun's
 * position and the hour at which it reaches a given elevation, formatting minute counts as clock
 * times, and fetching and parsing a voice list over HTTP. computeHourAngle calls sunPosition,
 * which relies on wrapDegrees and toRadians. Angles go in as degrees, and times come out as hours.
 */
package app.quran

import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sign
import kotlin.math.sin
import org.json.JSONObject

object PrayerUtils {
    fun fetchText(url: String): String {
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15000
            readTimeout = 30000
            setRequestProperty("User-Agent", "IqraQuran-Android/1.0")
        }
        // The reader is closed by use; an HTTP error status makes inputStream throw an
        // IOException.
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /**
     * The code is matched case-insensitively, and a null or unlisted code falls back to Mwl.
     */
    @JvmStatic
    fun calculationMethodFor(countryCode: String?): CalculationMethod = when (countryCode?.uppercase()) {
        "US", "CA" -> CalculationMethod.Isna
        "SA", "AE", "KW", "QA", "BH", "OM", "YE" -> CalculationMethod.UmmAlQura
        "EG", "SD", "LY" -> CalculationMethod.Egypt
        "PK", "BD", "IN", "AF" -> CalculationMethod.Karachi
        else -> CalculationMethod.Mwl
    }

    // Formats minutes since midnight as a 12-hour clock time.
    @JvmStatic
    fun formatTime(minutes: Int): String {
        // Example: 810 gives h24 13 and m 30, shown as "1:30 PM"; 0 gives "12:00 AM"; 1500 wraps
        // past midnight to "1:00 AM".
        val h24 = minutes / 60 % 24
        val m = minutes % 60
        val h12 = h24 % 12
        val shown = if (h12 == 0) 12 else h12
        val suffix = if (h24 < 12) "AM" else "PM"
        return "%d:%02d %s".format(shown, m, suffix)
    }

    fun toRadians(degree: Double): Double {
        return degree * PI / 180
    }

    // Brings an angle into the range [0, 360).
    fun wrapDegrees(value: Double): Double {
        var result = value % 360
        // Kotlin's % keeps the dividend's sign, so a negative remainder gets 360 added: -30
        // becomes 330, while 720 becomes 0.
        if (result != 0.0 && result.sign != 360.0.sign) result += 360
        return result
    }

    // Returns the sun's declination in degrees and the equation of time in hours.
    fun sunPosition(julianDate: Double): Pair<Double, Double> {
        // Days since the J2000 epoch, Julian date 2451545.0.
        val days = julianDate - 2451545.0
        val meanAnomaly = wrapDegrees(0.98560028 * days + 357.529)
        val meanLongitude = wrapDegrees(0.98564736 * days + 280.459)
        val eclipticLongitude = wrapDegrees(
            meanLongitude + 1.915 * sin(toRadians(meanAnomaly)) + 0.02 * sin(toRadians(2 * meanAnomaly))
        )
        val obliquity = 23.439 - days * 3.6e-7

        val sunRa = atan2(
            sin(toRadians(eclipticLongitude)) * cos(toRadians(obliquity)),
            cos(toRadians(eclipticLongitude))
        ) * 180 / PI / 15 % 24
        // The same sign correction as wrapDegrees, applied to hours so right ascension lands in
        // [0, 24).
        val sunRaInUnit = if (sunRa != 0.0 && sunRa.sign != 24.0.sign) sunRa + 24 else sunRa

        val sunDec = asin(sin(toRadians(eclipticLongitude)) * sin(toRadians(obliquity))) * 180 / PI
        val sunEot = (meanLongitude / 15 - sunRaInUnit + 12) % 24
        // The mean longitude in hours minus the right ascension is shifted by 12 and wrapped into
        // [0, 24); subtracting 12 on return puts the equation of time in [-12, 12).
        val eot = if (sunEot != 0.0 && sunEot.sign != 24.0.sign) sunEot + 24 else sunEot
        return Pair(sunDec, eot - 12)
    }

    // Time in hours at which the sun reaches the given elevation, before or after noon.
    fun computeHourAngle(
        jd: Double,
        latitude: Double,
        elevation: Double,
        timeTilJd: Double,
        morning: Boolean
    ): Double {
        // timeTilJd is in hours, so it is divided by 24 before being added to the Julian date.
        val jdEx = jd + timeTilJd / 24
        val sp = sunPosition(jdEx)
        val f = -sin(toRadians(elevation)) -
            sin(toRadians(latitude)) * sin(toRadians(sp.first))
        val g = cos(toRadians(latitude)) * cos(toRadians(sp.first))
        // Clamping covers latitudes where the sun never reaches the elevation: acos then gives 0
        // or 12 hours instead of NaN.
        val t = acos((f / g).coerceIn(-1.0, 1.0)) * 180 / PI / 15
        val offset = (12 - sp.second) % 24
        val eot = if (offset != 0.0 && offset.sign != 24.0.sign) offset + 24 else offset
        // Local noon is 12 minus the equation of time, wrapped into [0, 24). For example, an
        // equation of time of 0.2 gives noon at 11.8, and with t = 5 the result is 6.8 in the
        // morning or 16.8 otherwise.
        return eot - if (morning) t else -t
    }

    fun parseVoices(json: String) = try {
        val array = JSONObject(json).getJSONArray("voices")
        (0 until array.length()).map { index ->
            val item = array.getJSONObject(index)
            // Each voice becomes an AppSettings entry, with ur falling back to en and the file
            // name appended to a fixed media URL.
            AppSettings(
                item.getString("id"),
                item.getString("en"),
                item.optString("ur", item.getString("en")),
                item.optBoolean("fajr"),
                "https://media.example/quran/azan/${item.getString("file")}",
                item.optString("credit")
            )
        }
    } catch (e: Throwable) {
        // Any failure, such as a missing id, en or file field, yields an empty list instead of a
        // partial one.
        emptyList()
    }
}
