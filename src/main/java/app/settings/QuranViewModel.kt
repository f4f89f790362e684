package app.settings

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bookmarks.BookmarkRepository
import app.download.DownloadService
import app.player.RecitationPlayer
import app.prefs.QuranStore
import app.quran.Bookmark
import app.quran.CalculationMethod
import app.quran.Importance
import app.quran.NamazProgress
import app.quran.Profile
import app.quran.Reciter
import app.quran.ReciterCatalog
import app.quran.ReviewItem
import app.quran.SettingsRepository
import app.quran.SurahIndex
import app.quran.TranslationCatalog
import app.util.parsePairs
import java.time.LocalDate
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * UI state holder. Owns the reciter, the text/translation preferences,
 * the current navigation screen stack, and the loaded translations.
 */
class QuranViewModel(app: Application) : AndroidViewModel(app) {

    val prefs = QuranStore(app)
    val playback = RecitationPlayer(app)
    val downloads = DownloadService(app)

    /**
     * The parsed list is kept in ReciterCatalog.cache and reused by later view models. A missing
     * field throws.
     */
    val reciters: List<Reciter> = ReciterCatalog.cache ?: run {
        val text = app.applicationContext.assets.open("quran/reciters.json")
            .bufferedReader().use { it.readText() }
        val arr = JSONArray(text)
        val list = (0 until arr.length()).map {
            val o = arr.getJSONObject(it)
            Reciter(o.getString("id"), o.getString("folder"), o.getString("en"), o.getString("ur"))
        }
        ReciterCatalog.cache = list
        list
    }

    // --- settings (display mode, calculations) ---
    val settings = SettingsRepository(app)

    // --- bookmarks ---
    val bookmarks = BookmarkRepository(app)

    /** Bumped after every settings change. */
    var refreshCount by mutableStateOf(0)
    @set:JvmName("updateCalculationMethodState")
    var calculationMethod by mutableStateOf(settings.calculationMethod())

    /** Cleared whenever a new screen is pushed. */
    var pendingAction by mutableStateOf<Any?>(null)
    var surahIndex by mutableStateOf<SurahIndex?>(null)

    /** Screen stack; the top one is shown. */
    val screens = mutableStateListOf<LearningRoute>(HomeRoute)

    /**
     * A saved choice beats the device locale. Any other saved value falls through to the locale
     * check.
     */
    @set:JvmName("updateLanguageState")
    var language by mutableStateOf(
        run {
            val saved = prefs.shared.getString("language", null)
            when {
                saved == "ur" -> Language.Ur
                saved == "en" -> Language.En
                Locale.getDefault().language == "ur" -> Language.Ur
                else -> Language.En
            }
        }
    )
    /**
     * An unknown saved id falls back to the first reciter, so at least one reciter is required.
     */
    @set:JvmName("updateReciterState")
    var reciter by mutableStateOf(
        reciters.firstOrNull { it.id == (prefs.shared.getString("reciter", "husary_muallim") ?: "husary_muallim") }
            ?: reciters.first()
    )
    /** Reciter used in kids mode. */
    @set:JvmName("updateKidsReciterState")
    var kidsReciter by mutableStateOf(
        reciters.firstOrNull { it.id == (prefs.shared.getString("kids_reciter", "husary_muallim") ?: "husary_muallim") }
            ?: reciters.first()
    )

    /** Selected translation keys; defaults to Urdu. */
    var translations by mutableStateOf(
        prefs.shared.getString("translations", null)?.split(',')?.filter { !it.isBlank() }
            ?: (prefs.shared.getString("translation", null)?.let { legacy ->
                when (legacy) {
                    "English" -> listOf("en"); "Both" -> listOf("ur", "en"); "None" -> emptyList()
                    else -> listOf("ur")
                }
            }) ?: listOf("ur")
    )

    var availableItems by mutableStateOf(TranslationCatalog.availableFor(app))
    val loadedKeys = mutableStateMapOf<String, Any>()
    val pendingLoads = mutableStateListOf<String>()

    /**
     * Read as stored. Only adjustTextSize applies the 20..64 clamp.
     */
    var textSize by mutableStateOf(prefs.shared.getInt("text_size", 30))
    /**
     * A stored surah of 0 means no saved position.
     */
    var lastPosition by mutableStateOf(
        prefs.shared.getInt("last_surah", 0).let { if (it == 0) null else it to prefs.shared.getInt("last_ayah", 1) }
    )

    /** Theme id; "custom" uses the chosen colors. */
    var theme by mutableStateOf(prefs.shared.getString("theme", "classic") ?: "classic")
    @get:JvmName("getCustomBackground")
    var customBackground by mutableStateOf(Color(prefs.shared.getInt("custom_bg", -592918)))
    @get:JvmName("getCustomText")
    var customText by mutableStateOf(Color(prefs.shared.getInt("custom_text", -14540254)))

    /** Per-slot overrides for the Custom palette (0 = use built-in default). */
    var customSlotColors by mutableStateOf(
        ThemePalettes.CUSTOM_KEYS.associateWith { prefs.shared.getInt("custom_$it", 0) }
    )

    /** Reading line spacing level. */
    var lineSpacing by mutableStateOf(prefs.shared.getInt("line_spacing", 0))

    /** Home tile colors: 0 = use the seed default, otherwise a custom ARGB int. */
    var tileVisibility by mutableStateOf(Categories.categoryKeys.associateWith { prefs.shared.getInt("tile_$it", 0) })

    var pendingTafsirRequest by mutableStateOf<ThemePalette?>(null)

    /** User profiles. */
    var profiles by mutableStateOf(try {
        val arr = JSONArray(prefs.shared.getString("profiles", "[]"))
        (0 until arr.length()).map {
            val o = arr.getJSONObject(it)
            Profile(o.getString("id"), o.getString("name"), o.getInt("color"))
        }
    } catch (e: Throwable) { emptyList() })
    var selectedProfile by mutableStateOf<Profile?>(null)
    var starredAyahs by mutableStateOf<Map<Int, Int>>(emptyMap())
    var hifzRanges by mutableStateOf<List<ReviewItem>>(emptyList())
    /** Namaz surah memorization — independent of hifz progress. */
    var namazSettings by mutableStateOf(NamazProgress())

    /**
     * Property initializers and init blocks run in textual order. Members declared below this
     * block, such as namazVoice, are not yet set while it runs.
     */
    init {
        // This guarantees at least one profile, so the profiles.first() fallback below cannot
        // throw.
        if (profiles.isEmpty()) {
            val id = UUID.randomUUID().toString()
            profiles = listOf(Profile(id, "", 0))
            prefs.saveProfiles(profiles)
        }
        selectProfile(profiles.firstOrNull { it.id == prefs.shared.getString("profile", null) }
            ?: profiles.first())
        viewModelScope.launch { surahIndex = SurahIndex.load(app) }
        viewModelScope.launch { availableItems = TranslationCatalog.refresh(app) }
        loadPendingTranslations()
        viewModelScope.launch { settings.scheduleAlarms() }
    }

    /** Voice used for namaz recitation. */
    var namazVoice by mutableStateOf(prefs.shared.getString("namaz_voice", "hamed") ?: "hamed")

    fun saveLastPosition(surah: Int, ayah: Int) {
        lastPosition = Pair(surah, ayah)
        prefs.shared.edit().putInt("last_surah", lastPosition?.first ?: 0)
            .putInt("last_ayah", lastPosition?.second ?: 1).apply()
    }

    fun setCalculationMethod(method: CalculationMethod?) {
        // A null method removes the key.
        settings.prefs.edit().putString("method", method?.name).apply()
        calculationMethod = settings.calculationMethod()
        refreshPages()
    }

    fun setDisplayMode(section: Bookmark, m: Importance) {
        settings.prefs.edit().putString("mode_${section.name}", m.name).apply()
        refreshPages()
    }

    fun setLanguage(code: Language) {
        language = code
        prefs.shared.edit().putString("language", if (code == Language.Ur) "ur" else "en").apply()
    }

    fun setReciter(r: Reciter) {
        reciter = r
        prefs.shared.edit().putString("reciter", r.id).apply()
    }

    fun setKidsReciter(r: Reciter) {
        kidsReciter = r
        prefs.shared.edit().putString("kids_reciter", r.id).apply()
    }

    // --- settings ---
    fun adjustTextSize(delta: Int) {
        // For example, 62 + 4 is clamped to 64.
        textSize = (textSize + delta).coerceIn(20, 64)
        prefs.shared.edit().putInt("text_size", textSize).apply()
    }

    fun replaceScreen(route: LearningRoute) {
        playback.reset()
        downloads.stop()
        // The stack size is unchanged. Only the top screen is swapped.
        screens[screens.lastIndex] = route
    }

    /** True once the surah passed the namaz test or every one of its ayahs lies in a hifz range. */
    fun isMemorized(surah: Int): Boolean {
        // A passed namaz test counts even before the surah index has loaded.
        if (namazSettings.passed.containsKey(surah)) return true
        // The index loads asynchronously from init. Until it arrives, any surah without a namaz
        // pass reports false.
        val index = surahIndex ?: return false
        val ayahCount = index.verseCounts.getOrNull(surah - 1) ?: return false
        val ranges = hifzRanges.filter { it.surah == surah }.map { it.from..it.to }
        if (ayahCount > 0) {
            // Index 0 is unused, so ayahs are indexed 1-based. Ayahs outside 1..ayahCount are
            // ignored, overlaps are harmless, and a range with from > to covers nothing. A 7-ayah
            // surah with ranges 1..3 and 4..7 counts as memorized.
            val covered = BooleanArray(ayahCount + 1)
            for (range in ranges) {
                for (ayah in range) {
                    if (ayah in 1..ayahCount) covered[ayah] = true
                }
            }
            return (1..ayahCount).all { covered[it] }
        }
        // A surah with zero ayahs, or an unknown surah, is never memorized by hifz ranges.
        return false
    }

    fun markHifzItem(item: ReviewItem, done: Boolean) {
        val profile = selectedProfile ?: return
        hifzRanges = hifzRanges.map { p ->
            if (p.key() == item.key()) {
                val day = today()
                if (done) {
                    ReviewItem.withReview(p, day, p.level + 1, false)
                } else {
                    // A failed review drops the level by 2, never below 0. Level 5 becomes 3, and
                    // level 1 becomes 0. A success adds 1 and clears the weak flag.
                    ReviewItem.withReview(p, day, maxOf(0, p.level - 2), true)
                }
            } else {
                p
            }
        }
        prefs.saveHifz(profile.id, hifzRanges)
    }

    /** Makes [p] the active profile and loads its stars, hifz ranges and namaz progress. */
    fun selectProfile(p: Profile) {
        selectedProfile = p
        val id = p.id
        prefs.shared.edit().putString("profile", id).apply()
        // A single malformed entry or non-integer key discards the whole map.
        starredAyahs = runCatching {
            val obj = JSONObject(prefs.shared.getString("stars_$id", "{}")!!)
            obj.keys().asSequence().associate { it.toInt() to obj.getInt(it) }
        }.getOrDefault(emptyMap())
        // A single malformed entry discards every range. "v" and "w" are optional and default to 0
        // and false.
        hifzRanges = runCatching {
            val arr = JSONArray(prefs.shared.getString("hifz_$id", "[]"))
            (0 until arr.length()).map {
                val o = arr.getJSONObject(it)
                ReviewItem(
                    o.getInt("s"), o.getInt("f"), o.getInt("t"),
                    o.getLong("l"), o.getLong("r"), o.optInt("v"), o.optBoolean("w")
                )
            }
        }.getOrDefault(emptyList())
        val raw = prefs.shared.getString("namaz_$id", null)
        namazSettings = if (raw != null && !raw.isBlank()) {
            // Stored as "key=value" parts separated by ';'.
            val fields = raw.split(';').associate { part ->
                val eq = part.indexOf('=')
                // A part without '=' maps to the empty key, which is never looked up. When a key
                // repeats, the last part wins.
                if (eq < 0) "" to "" else part.substring(0, eq) to part.substring(eq + 1)
            }
            val passed = parsePairs(fields["s"])
                .mapNotNull { (k, v) -> k.toIntOrNull()?.let { it to v } }
                .toMap()
            val dates = parsePairs(fields["d"]).toMap()
            // Non-numeric entries are dropped, values are limited to 1..114, and repeats are
            // removed with the first order kept.
            val surahs = (fields["p"] ?: "").split(',')
                .mapNotNull { it.toIntOrNull() }
                .filter { it in 1..114 }
                .distinct()
            NamazProgress(passed, dates, surahs)
        } else {
            NamazProgress()
        }
    }

    fun pushScreen(route: LearningRoute) {
        // Unlike replaceScreen, pushing also clears bookmarks and the pending action.
        bookmarks.clear(); pendingAction = null
        playback.reset(); downloads.stop()
        screens.add(route)
    }

    fun popScreen(): Boolean {
        playback.reset()
        downloads.stop()
        // Playback and downloads stop even when the root screen stays. The stack never drops below
        // one screen.
        if (screens.size <= 1) return false
        screens.removeAt(screens.lastIndex)
        return true
    }

    /**
     * Opens the section of a home tile by its route name: "hifz_roadmap" the hifz review,
     * "namaz_tracker" the namaz walkthrough, "learn" the lessons, "read" the list of all surahs and
     * "kids" the reader in kids' mode from the first surah. An unknown name opens nothing.
     */
    fun navigate(route: String) {
        when (route) {
            "hifz_roadmap" -> pushScreen(app.settings.ReviewItem.Empty)
            "namaz_tracker" -> pushScreen(NamazStep(0))
            "learn" -> pushScreen(Episode.Empty)
            "read" -> pushScreen(LearningRoute.Reset)
            "kids" -> pushScreen(Read(1, 1, 0, true))
        }
    }

    override fun onCleared() {
        bookmarks.clear()
        // The scope is cancelled before release so its coroutines stop before the player goes
        // away.
        playback.scope.cancel()
        playback.player.release()
        val executor = downloads.executor
        // close is queued on the executor behind work already submitted there, and shutdown
        // afterwards accepts no new tasks.
        executor.execute { downloads.close() }
        executor.shutdown()
    }

    fun setTheme(p: ThemePalette) {
        val id = p.id
        theme = id
        prefs.shared.edit().putString("theme", id).apply()
    }

    /**
     * Set the custom colors. Choosing a color while a built-in theme is active
     * switches to the custom theme first.
     */
    @JvmName("setCustomColors")
    fun setCustomColors(bg: Color?, text: Color?) {
        // Switching to the custom theme happens first, built from the current custom colors.
        if (theme != "custom") {
            setTheme(ThemePalettes.buildCustomPalette(customBackground, customText, customSlotColors))
        }
        // A null color leaves that color and its stored value unchanged.
        bg?.let { customBackground = it; prefs.shared.edit().putInt("custom_bg", it.toArgb()).apply() }
        text?.let { customText = it; prefs.shared.edit().putInt("custom_text", it.toArgb()).apply() }
    }

    /** Set one Mine slot color (by key), switching to Mine if a built-in theme is active. */
    @JvmName("setCustomSlotColor")
    fun setCustomSlotColor(slot: String, color: Color) {
        if (theme != "custom") {
            setTheme(ThemePalettes.buildCustomPalette(customBackground, customText, customSlotColors))
        }
        val v = color.toArgb()
        prefs.shared.edit().putInt("custom_$slot", v).apply()
        customSlotColors = customSlotColors + (slot to v)
    }

    /** Set a Home tile color; a null id applies to every tile, a null color restores the default. */
    @JvmName("setTileColor")
    fun setTileColor(id: String?, color: Color?) {
        val keys = if (id == null) Categories.categoryKeys else listOf(id)
        // 0 means "use the default". Because getTileColor treats 0 as unset, transparent black
        // cannot be chosen as a tile color.
        val v = color?.toArgb() ?: 0
        for (key in keys) {
            prefs.shared.edit().putInt("tile_$key", v).apply()
        }
        // The map is replaced rather than mutated so the state change is observed.
        tileVisibility = tileVisibility + keys.associateWith { v }
    }

    /** The tile's custom color, or its built-in color when none is set. */
    fun getTileColor(key: String): Color {
        val custom = tileVisibility[key]?.takeIf { it != 0 }
        if (custom != null) return Color(custom)
        return when (key) {
            "hifz" -> Categories.categoryColors[2]
            "kids" -> Categories.categoryColors[1]
            "read" -> Categories.categoryColors[0]
            "learn" -> Color(0xFF0B5D45)
            "namaz" -> Categories.categoryColors[7]
            else -> DefaultTileColor
        }
    }

    fun setFajrVoice(v: String?) {
        settings.prefs.edit().putString("fajr_voice", v).apply()
        refreshPages()
    }

    /**
     * Every settings change bumps the counter and reschedules alarms.
     */
    fun refreshPages() {
        refreshCount = refreshCount + 1
        viewModelScope.launch { settings.scheduleAlarms() }
    }

    /** Starts loading each selected translation that is not bundled, loaded or already queued. */
    fun loadPendingTranslations() {
        // "ur" and "en" are never loaded here. Checking pendingLoads stops a second call from
        // starting a duplicate load.
        val missing = translations.filter {
            !setOf("ur", "en").contains(it) && !loadedKeys.containsKey(it) && !pendingLoads.contains(it)
        }
        for (key in missing) {
            // The key is queued before launch, so a call made before the load finishes skips it.
            pendingLoads.add(key)
            viewModelScope.launch {
                loadedKeys[key] = TranslationCatalog.load(getApplication<Application>(), key)
                pendingLoads.remove(key)
            }
        }
    }

    /** Opens a hifz session in place of the setup screen it was started from. */
    fun startSession(session: HifzSession) {
        replaceScreen(session)
    }

    companion object {
        /** Days since the epoch in the device's time zone. */
        @JvmStatic
        fun today(): Long {
            val now = System.currentTimeMillis()
            // floorDiv rounds toward negative infinity, so times before the epoch still map to the
            // right day. Adding the zone offset makes the day roll over at local midnight. For
            // example, 01:00 UTC on day 10 is day 10 at UTC+5, but day 9 at UTC-5.
            return (now + TimeZone.getDefault().getOffset(now)).floorDiv(86_400_000L)
        }

        /** Today's date in the device's time zone as yyyy-MM-dd, the form namaz progress keeps. */
        @JvmStatic
        fun localEpochDay(): String = LocalDate.ofEpochDay(today()).toString()
    }
}
