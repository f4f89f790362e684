package app.quran

/** One ayah of a surah: its number in the surah (from 1) and its Arabic text. */
data class Ayah(val number: Int, val text: String)
