package app.quran

/**
 * A passage to recite: its id, English and Urdu names and its ayahs as (surah, ayah) pairs, in
 * the order they are recited. A recitation that is not a passage of the Quran (a namaz dhikr) has
 * no ayahs and holds its Arabic words in [arabic].
 */
data class Recitation(
    val id: String,
    val en: String,
    val ur: String,
    val ayahs: List<Pair<Int, Int>>,
    val arabic: String = "",
)
