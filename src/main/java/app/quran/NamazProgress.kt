package app.quran

/**
 * A profile's progress with the surahs said in namaz.
 *
 * @param passed surah number -> the day its test was passed
 * @param dates other recorded days by key
 * @param extra the surahs chosen for practice (1..114, each once)
 */
data class NamazProgress(
    val passed: Map<Int, String> = emptyMap(),
    val dates: Map<String, String> = emptyMap(),
    val extra: List<Int> = emptyList(),
)
