package app.quran

/**
 * An azan voice of the voice list (content.example's azan.json): its id, English and Urdu names,
 * whether it is the fajr azan, the address of its sound and whom the recording is credited to.
 */
data class AppSettings(
    val id: String,
    val en: String,
    val ur: String,
    val fajr: Boolean,
    val url: String,
    val credit: String,
)
