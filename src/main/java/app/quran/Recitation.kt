package app.quran

/**
 * A passage to recite: its id, English and Urdu names and its ayahs as (surah, ayah) pairs, in
 * the order they are recited.
 */
data class Recitation(val id: String, val en: String, val ur: String, val ayahs: List<Pair<Int, Int>>)
