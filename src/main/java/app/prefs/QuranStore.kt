package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.quran.NamazProgress
import app.quran.Profile
import app.quran.ReviewItem
import org.json.JSONArray
import org.json.JSONObject

/** The Quran app's stored settings and progress ("quran" preferences). */
class QuranStore(context: Context) {
    val shared: SharedPreferences = context.applicationContext.getSharedPreferences("quran", Context.MODE_PRIVATE)

    /** Stores the profiles as a JSON array of {id, name, color}. */
    fun saveProfiles(profiles: List<Profile>) {
        val arr = JSONArray()
        for (p in profiles) arr.put(JSONObject().put("id", p.id).put("name", p.name).put("color", p.color))
        shared.edit().putString("profiles", arr.toString()).apply()
    }

    /**
     * Stores a profile's hifz ranges under "hifz_<id>", one object per range: s (surah), f and t
     * (first and last ayah), l (learned day), r (last review day), v (level) and w (weak).
     */
    fun saveHifz(profileId: String, items: List<ReviewItem>) {
        val arr = JSONArray()
        for (it in items) {
            arr.put(
                JSONObject().put("s", it.surah).put("f", it.from).put("t", it.to)
                    .put("l", it.learnedOn).put("r", it.lastReview).put("v", it.level).put("w", it.isWeak)
            )
        }
        shared.edit().putString("hifz_$profileId", arr.toString()).apply()
    }

    /** Stores the chosen translation codes, comma-separated, under "translations". */
    fun saveTranslations(codes: List<String>) {
        shared.edit().putString("translations", codes.joinToString(",")).apply()
    }

    /**
     * Stores a profile's namaz progress under "namaz_<id>" in the form QuranViewModel reads:
     * "s=<surah>:<day>,...;d=<key>:<day>,...;p=<surah>,...".
     */
    fun saveNamazTimes(profileId: String, progress: NamazProgress) {
        val passed = progress.passed.entries.joinToString(",") { "${it.key}:${it.value}" }
        val dates = progress.dates.entries.joinToString(",") { "${it.key}:${it.value}" }
        val surahs = progress.extra.joinToString(",")
        shared.edit().putString("namaz_$profileId", "s=$passed;d=$dates;p=$surahs").apply()
    }
}
