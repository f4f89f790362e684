package app.quran

/** Fixed reference data of the Quran's divisions. */
object RakatRules {
    /** Where each of the 30 juz starts, as (surah, ayah). */
    private val juzStarts = arrayOf(
        1 to 1, 2 to 142, 2 to 253, 3 to 93, 4 to 24, 4 to 148, 5 to 82, 6 to 111, 7 to 88, 8 to 41,
        9 to 93, 11 to 6, 12 to 53, 15 to 1, 17 to 1, 18 to 75, 21 to 1, 23 to 1, 25 to 21, 27 to 56,
        29 to 46, 33 to 31, 36 to 28, 39 to 32, 41 to 47, 46 to 1, 51 to 31, 58 to 1, 67 to 1, 78 to 1,
    )

    /** The juz (1 to 30) that ayah [ayah] of surah [surah] is in. */
    fun juzOf(surah: Int, ayah: Int): Int {
        var juz = 1
        for (i in juzStarts.indices) {
            val (s, a) = juzStarts[i]
            if (surah > s || (surah == s && ayah >= a)) juz = i + 1 else break
        }
        return juz
    }
}
