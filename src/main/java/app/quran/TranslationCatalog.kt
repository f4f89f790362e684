package app.quran

import android.app.Application
import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * The Quran translations: which languages exist (the list cached from the content server, else
 * the two bundled ones) and their texts, each downloaded once into files/tr/<code>.json.
 */
object TranslationCatalog {
    private const val BASE = "https://content.example/quran/tr/"

    /** Urdu and English come with the app. */
    private val bundled = listOf(
        TranslationLang("ur", "Urdu", "\u0627\u0631\u062f\u0648", true, ""),
        TranslationLang("en", "English", "English", false, ""),
    )

    /** The languages known now: the cached server list, or the bundled ones. */
    fun availableFor(context: Context): List<TranslationLang> {
        val file = File(context.applicationContext.filesDir, "tr/index.json")
        return runCatching { parseIndex(file.readText()) }.getOrNull()?.takeIf { it.isNotEmpty() } ?: bundled
    }

    /** Fetches the server's list of languages and caches it; on failure the known list stays. */
    suspend fun refresh(context: Context): List<TranslationLang> = withContext(Dispatchers.IO) {
        runCatching {
            val text = download(BASE + "index.json")
            val list = parseIndex(text)
            val file = File(context.applicationContext.filesDir, "tr/index.json")
            file.parentFile?.mkdirs()
            file.writeText(text)
            list
        }.getOrNull()?.takeIf { it.isNotEmpty() } ?: availableFor(context)
    }

    /**
     * The text of translation [code]: one list of ayah texts per surah. TranslationFetcher reads it
     * from the files cache, or downloads it once and caches it; empty when it can't be had.
     */
    suspend fun load(app: Application, code: String): List<List<String>> = withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        val fetch = TranslationFetcher(app, code, null) as suspend CoroutineScope.() -> Any?
        (fetch() as List<List<String>>?) ?: emptyList()
    }

    private val bundledTexts = HashMap<String, List<List<String>>>()

    /** The text of a translation that comes with the app (Urdu, English), from assets/quran/tr/<code>.json. */
    fun bundled(context: Context, code: String): List<List<String>> = synchronized(bundledTexts) {
        bundledTexts.getOrPut(code) {
            runCatching {
                context.applicationContext.assets.open("quran/tr/$code.json").bufferedReader().use { parseText(it.readText()) }
            }.getOrDefault(emptyList())
        }
    }

    private fun parseIndex(text: String): List<TranslationLang> {
        val arr = JSONArray(text)
        return (0 until arr.length()).map {
            val o = arr.getJSONObject(it)
            TranslationLang(o.getString("code"), o.optString("en"), o.optString("native"), o.optBoolean("rtl"), o.optString("translator"))
        }
    }

    /** Parses a translation's text: a JSON array of surahs, each an array of ayah texts. */
    fun parseText(text: String): List<List<String>> {
        val surahs = JSONArray(text)
        return (0 until surahs.length()).map { s ->
            val ayahs = surahs.getJSONArray(s)
            (0 until ayahs.length()).map { ayahs.getString(it) }
        }
    }

    /** The body of [url] as text. */
    fun download(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
