/*
 * Maps numeric weather condition codes to a pair of labels, English first and a second-language
 * label second, and holds the set of country codes treated as Fahrenheit regions.
 */
package app.quran;

import java.util.Set;

import kotlin.Pair;
import kotlin.collections.SetsKt;

public abstract class WeatherCodes {
    /**
     * Two-letter upper-case country codes; Set.contains on strings is case-sensitive, so callers
     * must pass upper case.
     */
    public static final Set fahrenheitCountries = SetsKt.setOf(new String[]{"US", "LR", "MM", "BS", "BZ", "KY", "PW", "FM", "MH"});

    /**
     * Codes are checked in order: 0 to 3 exactly, 45 and 48 as fog, then half-open ranges such as
     * 51 to 57 for drizzle and 95 to 99 for thunderstorm. Any other code, for example 4 or 100,
     * falls back to a generic pair.
     */
    public static Pair describeWeather(int i) {
        return i == 0 ? new Pair("Clear", "\u0635\u0627\u0641") : i == 1 ? new Pair("Mostly clear", "\u0632\u06cc\u0627\u062f\u06c1 \u062a\u0631 \u0635\u0627\u0641") : i == 2 ? new Pair("Partly cloudy", "\u062c\u0632\u0648\u06cc \u0627\u0628\u0631 \u0622\u0644\u0648\u062f") : i == 3 ? new Pair("Cloudy", "\u0627\u0628\u0631 \u0622\u0644\u0648\u062f") : (i == 45 || i == 48) ? new Pair("Fog", "\u062f\u06be\u0646\u062f") : 51 <= i && i < 58 ? new Pair("Drizzle", "\u0628\u0648\u0646\u062f\u0627 \u0628\u0627\u0646\u062f\u06cc") : 61 <= i && i < 68 ? new Pair("Rain", "\u0628\u0627\u0631\u0634") : 71 <= i && i < 78 ? new Pair("Snow", "\u0628\u0631\u0641 \u0628\u0627\u0631\u06cc") : 80 <= i && i < 83 ? new Pair("Showers", "\u0628\u0648\u0686\u06be\u0627\u0691") : (i == 85 || i == 86) ? new Pair("Snow showers", "\u0628\u0631\u0641 \u06a9\u06cc \u0628\u0648\u0686\u06be\u0627\u0691") : 95 <= i && i < 100 ? new Pair("Thunderstorm", "\u0622\u0646\u062f\u06be\u06cc \u0627\u0648\u0631 \u0637\u0648\u0641\u0627\u0646") : new Pair("Weather", "\u0645\u0648\u0633\u0645");
    }
}
