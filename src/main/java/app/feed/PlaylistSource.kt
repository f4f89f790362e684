package app.feed

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.Normalizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Where the channels come from: the saved playlists, the chosen source, the viewer's channel
 * preferences (favourites, languages, the MTA switch) and the download of a playlist, with a file
 * copy of the last good download to fall back on.
 */
class PlaylistSource(context: Context) {
    val appContext: Context = context.applicationContext

    /** The live TV preferences: favourites, filters, the last channel and the chosen source. */
    val prefs: SharedPreferences = appContext.getSharedPreferences("live_tv", Context.MODE_PRIVATE)

    /** URLs of the favourite channels. */
    fun favorites(): Set<String> = prefs.getStringSet("favorites", null)?.toSet() ?: emptySet()

    /** The languages the channel list is limited to; empty means every language. */
    fun languageFilters(): Set<String> = prefs.getStringSet("languages", null)?.toSet() ?: emptySet()

    /** Whether the MTA channels are added to the list; on until switched off. */
    fun showMta(): Boolean = prefs.getBoolean("show_mta", true)

    /** The owner's test mode, which changes the built-in playlists. */
    fun mode(): Boolean = appContext.getSharedPreferences("owner_test", Context.MODE_PRIVATE).getBoolean("on", false)

    /** The saved playlists, in the order they were added. */
    fun playlists(): List<Playlist> {
        val json = prefs.getString("playlists", null) ?: return emptyList()
        return runCatching {
            val arr = JSONArray(json)
            (0 until arr.length()).mapNotNull { i ->
                val o = arr.optJSONObject(i) ?: return@mapNotNull null
                val source = o.optString("source")
                // An entry without a source can't be loaded and is skipped.
                if (source.isBlank()) null else Playlist(o.optString("name", source), source)
            }
        }.getOrDefault(emptyList())
    }

    fun savePlaylists(playlists: List<Playlist>) {
        val arr = JSONArray()
        for (p in playlists) arr.put(JSONObject().put("name", p.name).put("source", p.source))
        prefs.edit().putString("playlists", arr.toString()).apply()
    }

    /** The chosen playlist source: the one picked last, else the first saved playlist, else null. */
    fun currentSource(): String? =
        prefs.getString("playlist_source", null)?.takeIf { it.isNotBlank() } ?: playlists().firstOrNull()?.source

    /**
     * The channels of the chosen source, followed by the MTA channels while they are shown. A
     * download that fails falls back to the copy of the last good one; with neither the result is
     * a failure.
     */
    suspend fun getPlaylists(): Result<List<Channel>> = load(useNetwork = true)

    /** Like [getPlaylists], but downloads again even when a copy is at hand. */
    suspend fun reload(): Result<List<Channel>> = load(useNetwork = true)

    /** The channels of the chosen source, downloaded now (NetworkContinuation is its frame). */
    @JvmName("loadNetwork")
    suspend fun loadNetwork(): Result<List<Channel>> = load(useNetwork = true)

    /**
     * The iptv-org catalogue of playlists the viewer can add (PlaylistLoader; RepoContinuation is
     * this call's frame): a failure when it can't be had or lists none.
     */
    @JvmName("loadRepo")
    @Suppress("UNCHECKED_CAST")
    suspend fun loadRepo(): Result<List<Playlist>> =
        withContext(Dispatchers.IO, PlaylistLoader(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Result<List<Playlist>>)

    private suspend fun load(useNetwork: Boolean): Result<List<Channel>> = withContext(Dispatchers.IO) {
        runCatching {
            val source = currentSource()
            val sources = listOfNotNull(source) + if (showMta() && source != MTA_URL) listOf(MTA_URL) else emptyList()
            if (sources.isEmpty()) throw IllegalStateException("No playlist has been added yet.")
            val channels = ArrayList<Channel>()
            var lastError: Throwable? = null
            for (s in sources) {
                // One failing source doesn't lose the channels of the others.
                runCatching { parseM3u(readSource(s, useNetwork), groupFallback = playlists().firstOrNull { it.source == s }?.name) }
                    // The MTA channels form their own group, which makes them featured.
                    .map { list -> if (s == MTA_URL) list.map { it.copy(group = ChannelCache.MTA_GROUP) } else list }
                    .onSuccess { channels += it }
                    .onFailure { lastError = it }
            }
            if (channels.isEmpty() && lastError != null) throw lastError!!
            // The same stream listed twice is kept once.
            channels.distinctBy { it.url }
        }
    }

    /**
     * The channels of one saved [playlist] (the library loads every saved one), its name standing
     * in for a missing group; a failed download falls back to the kept copy, as in [getPlaylists].
     */
    fun loadPlaylist(playlist: Playlist): List<Channel> =
        parseM3u(readSource(playlist.source, useNetwork = true), groupFallback = playlist.name)

    /** The channels of the chosen source, as [getPlaylists] gives them; a failure throws. */
    suspend fun loadChannels(): List<Channel> = getPlaylists().getOrThrow()

    /** The channels of the playlist at [url], under its saved name when it is a saved one. */
    fun loadPlaylist(url: String): List<Channel> = loadPlaylist(playlists().firstOrNull { it.source == url } ?: Playlist(url, url))

    /** The channels of the playlist at [url], downloaded again as [loadPlaylist] does. */
    fun loadPlaylistChannels(url: String): List<Channel> = loadPlaylist(url)

    /** The text of [source]: the bundled sample, a document the viewer picked, or a download. */
    private fun readSource(source: String, useNetwork: Boolean): String = when {
        source == "sample" -> loadSample()
        source.startsWith("content://") -> readContent(Uri.parse(source))
        else -> fetchCached(source, source, useNetwork)
    }

    /** The bundled demo playlist (the "Demo channels" entry). */
    fun loadSample(): String = appContext.assets.open("sample.m3u").bufferedReader().use { it.readText() }

    /** The text of a playlist file the viewer picked. */
    fun readContent(uri: Uri): String =
        appContext.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
            ?: throw IllegalStateException("The playlist file could not be opened.")

    /** The text of the playlist at [url], downloaded now without keeping a copy; null when the download fails. */
    fun fetchPlaylist(url: String): String? = runCatching { download(url) }.getOrNull()

    /**
     * Downloads [url] and keeps a copy under [key]; when the download fails the kept copy is
     * returned instead.
     */
    @JvmOverloads
    fun fetchCached(key: String, url: String, useNetwork: Boolean = true): String {
        val file = File(File(appContext.cacheDir, "playlists").apply { mkdirs() }, Integer.toHexString(key.hashCode()) + ".txt")
        if (useNetwork) {
            val fetched = runCatching { download(url) }
            fetched.getOrNull()?.let { text ->
                runCatching { file.writeText(text) }
                return text
            }
            if (!file.exists()) throw fetched.exceptionOrNull()!!
        }
        return file.readText()
    }

    /**
     * The country catalog from the countries metadata: a JSON object keyed by country code whose
     * entries give "country" (or "name") and optionally "languages", or an array of such objects
     * with a "code". Without a download or a kept copy, the device's list of ISO countries is
     * used, sorted by name.
     */
    fun countries(): List<LanguageSection> {
        val parsed = runCatching { parseCountries(fetchCached("countries", COUNTRIES_URL)) }.getOrNull()
        if (!parsed.isNullOrEmpty()) return parsed
        return java.util.Locale.getISOCountries()
            .map { code -> LanguageSection(code.lowercase(), java.util.Locale("", code).displayCountry, null) }
            .sortedBy { it.title }
    }

    /** The country catalog in [json] (see [countries]). */
    fun parseCountries(json: String): List<LanguageSection> {
        fun entry(code: String, o: JSONObject): LanguageSection? {
            val title = o.optString("country").ifBlank { o.optString("name") }
            if (code.isBlank() || title.isBlank()) return null
            val langs = o.optJSONArray("languages")?.let { arr -> (0 until arr.length()).map { arr.optString(it) }.filter { it.isNotBlank() }.toSet() }
            return LanguageSection(code.lowercase(), title, langs)
        }
        val text = json.trim()
        return if (text.startsWith("[")) {
            val arr = JSONArray(text)
            (0 until arr.length()).mapNotNull { i -> arr.optJSONObject(i)?.let { entry(it.optString("code"), it) } }
        } else {
            val obj = JSONObject(text)
            obj.keys().asSequence().mapNotNull { code -> obj.optJSONObject(code)?.let { entry(code, it) } }.toList()
        }
    }

    private fun download(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.instanceFollowRedirects = true
            val code = connection.responseCode
            if (code !in 200..299) throw IllegalStateException("HTTP $code for $url")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Where the device is by its internet address, as (latitude, longitude) text; null when that
     * can't be found. It blocks on the network.
     */
    fun lookupLocation(): Pair<String, String>? = runCatching {
        val o = JSONObject(ForecastStrings.fetchText("https://get.geojs.io/v1/ip/geo.json"))
        val lat = o.optString("latitude").takeIf { it.toDoubleOrNull() != null } ?: return null
        val lon = o.optString("longitude").takeIf { it.toDoubleOrNull() != null } ?: return null
        Pair(lat, lon)
    }.getOrNull()

    companion object {
        /** The MTA channels' playlist. */
        const val MTA_URL = "https://tv.example/MTA.m3u"

        /** The languages "Default settings" limits the channel list to. */
        @JvmField
        val languages: List<String> = listOf("Urdu", "Hindi")

        /** The MTA playlist as the library reads it: its videos and programmes. */
        const val CHANNELS_URL = MTA_URL

        /** The MTA literature links. */
        const val LITERATURE_URL = "https://tv.example/mta/literature.json"

        /** The country catalog. */
        const val COUNTRIES_URL = "https://raw.githubusercontent.com/example-user/example-channels/main/tv/raw/countries_metadata.json"

        /**
         * A channel name reduced for matching: accents and case dropped, quality tags such as HD
         * and anything in brackets removed, only letters and digits kept. "BBC One HD (720p)"
         * gives "bbcone".
         */
        @JvmStatic
        fun normalize(name: String): String {
            val plain = Normalizer.normalize(name, Normalizer.Form.NFD).replace("\\p{M}+".toRegex(), "")
            return plain.lowercase()
                .replace("\\([^)]*\\)|\\[[^]]*]".toRegex(), " ")
                .replace("\\b(uhd|fhd|hd|sd|4k)\\b".toRegex(), " ")
                .filter { it.isLetterOrDigit() }
        }

        /** The catalogue of playlists the viewer can add: the iptv-org list of its playlists. */
        const val CATALOGUE_URL = "https://raw.githubusercontent.com/iptv-org/iptv/master/PLAYLISTS.md"

        /**
         * The playlists of the catalogue's text (a Markdown or HTML list or table): each line that
         * holds a playlist address (ending in .m3u or .m3u8) gives one, named by the line's first
         * table cell or link text, else by its address.
         */
        @JvmStatic
        fun parsePlaylists(text: String): ArrayList<Playlist> {
            val result = ArrayList<Playlist>()
            val address = Regex("""https?://[^\s<>()`"'|]+?\.m3u8?""", RegexOption.IGNORE_CASE)
            for (line in text.lineSequence()) {
                val url = address.find(line)?.value ?: continue
                val before = line.substring(0, line.indexOf(url))
                val cells = before.replace(Regex("<[^>]*>"), "|").split('|', '[', ']', '(', ')', '`', '*')
                    .map { it.trim().trimStart('-', ' ').trim() }
                    .filter { it.isNotEmpty() && !it.startsWith("http") && it.any { c -> c.isLetter() } }
                result += Playlist(cells.firstOrNull() ?: url, url)
            }
            return result
        }

        /**
         * Parses an extended M3U playlist. Each #EXTINF line gives the name after its first comma outside quotes
         * and the tvg-id, tvg-logo, tvg-language, tvg-country and group-title attributes;
         * #EXTVLCOPT lines give the user agent and referrer; the next plain line is the stream URL.
         * A library title's catalogue details come as attributes too: added and pub (ISO dates),
         * mins, year, rating, desc, genres (separated by ";"), trailer and comedy ("1").
         */
        @JvmStatic
        fun parseM3u(text: String, groupFallback: String? = null): List<Channel> {
            val result = ArrayList<Channel>()
            var info: String? = null
            var userAgent: String? = null
            var referrer: String? = null
            for (raw in text.lineSequence()) {
                val line = raw.trim()
                when {
                    line.isEmpty() -> Unit
                    line.startsWith("#EXTINF", ignoreCase = true) -> {
                        info = line
                        userAgent = null
                        referrer = null
                    }
                    line.startsWith("#EXTVLCOPT:http-user-agent=", ignoreCase = true) -> userAgent = line.substringAfter('=')
                    line.startsWith("#EXTVLCOPT:http-referrer=", ignoreCase = true) -> referrer = line.substringAfter('=')
                    line.startsWith("#") -> Unit
                    else -> {
                        val extinf = info
                        if (extinf != null) {
                            fun attr(name: String): String? =
                                Regex("$name=\"([^\"]*)\"", RegexOption.IGNORE_CASE).find(extinf)?.groupValues?.get(1)?.takeIf { it.isNotBlank() }
                            // The title follows the first comma outside the quoted attributes; it may hold commas.
                            var quoted = false
                            val comma = extinf.indices.firstOrNull { i -> if (extinf[i] == '"') quoted = !quoted; !quoted && extinf[i] == ',' }
                            val name = (if (comma == null) "" else extinf.substring(comma + 1)).trim().ifEmpty { line }
                            result += Channel(
                                name = name,
                                url = line,
                                logo = attr("tvg-logo"),
                                group = attr("group-title") ?: groupFallback,
                                language = attr("tvg-language")?.substringBefore(';'),
                                tvgId = attr("tvg-id"),
                                country = attr("tvg-country")?.substringBefore(';')?.lowercase(),
                                userAgent = userAgent,
                                referrer = referrer,
                                added = attr("added"),
                                mins = attr("mins")?.toIntOrNull(),
                                desc = attr("desc"),
                                genres = attr("genres")?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty(),
                                year = attr("year")?.toIntOrNull(),
                                rating = attr("rating")?.toFloatOrNull(),
                                pub = attr("pub"),
                                trailer = attr("trailer"),
                                comedy = attr("comedy") == "1",
                            )
                        }
                        info = null
                    }
                }
            }
            return result
        }
    }
}
