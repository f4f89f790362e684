/*
 * Holds the fixed passages as data, each with its ayahs as ordered (surah, ayah) pairs, plus a
 * lookup of the same objects by their id.
 */
package app.quran

/** The built-in passages to learn and recite. */
object Catalog {
    /**
     * Expands one surah's range into pairs in order; passages spanning surahs add lists with +, so
     * the three Quls give 4 + 5 + 6 = 15 pairs.
     */
    private fun ayahs(surah: Int, range: IntRange): List<Pair<Int, Int>> = range.map { surah to it }

    val entries: List<Recitation> = listOf(
        Recitation("fatiha", "Al-Fatiha", "\u0633\u0648\u0631\u06c3 \u0641\u0627\u062a\u062d\u06c1", ayahs(1, 1..7)),
        Recitation("kursi", "Ayat al-Kursi", "\u0622\u06cc\u062a \u0627\u0644\u06a9\u0631\u0633\u06cc", ayahs(2, 255..255)),
        Recitation("baqarah-end", "Last two ayahs of Al-Baqarah", "\u0633\u0648\u0631\u06c3 \u0628\u0642\u0631\u06c1 \u06a9\u06cc \u0622\u062e\u0631\u06cc \u062f\u0648 \u0622\u06cc\u0627\u062a", ayahs(2, 285..286)),
        Recitation("three-quls", "The three Quls", "\u062a\u06cc\u0646 \u0642\u0644", ayahs(112, 1..4) + ayahs(113, 1..5) + ayahs(114, 1..6)),
    )

    /**
     * associateBy keeps the last entry for a repeated id; the ids here are all distinct.
     */
    val recitationsById: Map<String, Recitation> = entries.associateBy { it.id }
}
