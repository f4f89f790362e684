/*
 * Packs many small UI callbacks into one function object. The integer type picks a branch of
 * invoke, which casts first and second to that branch's types. The branch then updates Compose
 * state, writes SharedPreferences, or passes the payload on to a callback. Nothing is kept between
 * calls: every effect lands in the passed states or in shared objects such as Profiles, AppState,
 * ForecastStrings and RecentIds. Most branches return Unit; the grid-ordering, regex, fetcher-pair
 * and image-decoding branches return a value for the caller. Callers must pair each type with
 * matching payloads, as nothing is checked before the casts.
 */
package app.ui

import app.ui2.TileRef
import app.ui2.RecentIds
import app.ui2.focusIndex
import app.ui2.FeedSection
import app.ui2.InvokeStateRunnable
import app.ui2.Poster
import app.feed.AppSettings2
import app.feed.Cam
import app.feed.Channel
import app.feed.DailyForecast
import app.feed.DiscoveredDevice
import app.ui2.ItemComparator
import app.feed.Place
import app.feed.Playlist
import app.feed.ReleaseInfo
import app.feed.Show
import app.feed.StyleKey
import app.feed.WeatherReport
import app.feed.ForecastStrings
import app.quran.AsrMethod
import app.quran.CalculationMethod
import app.quran.Voice2
import app.settings.QuranViewModel
import android.content.SharedPreferences
import android.graphics.ImageDecoder
import android.webkit.WebView
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import coil3.fetch.Fetcher
import coil3.gif.AnimatedImageDecoder
import coil3.gif.internal.maybeWrapImageSourceToRewriteFrameDelay
import coil3.util.toImageDecoderSourceOrNull
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Ref

/**
 * type selects the branch; first and second have no fixed meaning outside it, and a payload of the
 * wrong class fails at its cast inside invoke.
 */
class ActionDispatcher(
    val type: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    /**
     * Takes the two states in reversed order (second, first, type) and maps them to the primary
     * order, so the positions inside invoke stay the same.
     */
    constructor(second: MutableState<*>, first: MutableState<*>, type: Int) : this(type, first, second)

    /**
     * Returns the value of branches 6, 24, 25 and 26 (branch 6 may return null); every other
     * branch falls through to Unit.
     */
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val currentName = first as String
                val sheetOpen = second as MutableState<Boolean>
                val profiles = Profiles.profiles
                // New profiles are added only while fewer than 4 exist; at the cap nothing is
                // created, but the sheet still closes below.
                if (profiles.value.size < 4) {
                    // Takes the highest numeric suffix after "p" and adds one; ids without a
                    // number are skipped. Example: p1, p3, guest gives 3, so "p4"; an empty list
                    // gives "p1".
                    val nextNum = profiles.value
                        .mapNotNull { it.id.removePrefix("p").toIntOrNull() }
                        .maxOrNull() ?: 0
                    val newId = "p${nextNum + 1}"
                    val newProfile = Profile(newId, currentName, Profiles.randomAvatar(currentName))

                    // Save the new profile immediately
                    val sharedPrefs = Profiles.liveTvPrefs
                    // Copies the global "languages" set under "<id>.languages" and marks
                    // "<id>.saved". With no prefs these writes are skipped, but the profile is
                    // still saved below.
                    Profiles.liveTvPrefs?.edit()?.run {
                        putStringSet(
                            "$newId.languages",
                            sharedPrefs?.getStringSet("languages", emptySet()) ?: emptySet()
                        )
                        putBoolean("$newId.saved", true)
                        apply()
                    }

                    Profiles.save(profiles.value + newProfile)
                }
                sheetOpen.value = false
            }
            1 -> {
                val place = first as SavedPlace
                val openMap = second as (Any?) -> Unit
                SavedPlaces.savePlace(place.key())
                openMap(place.id)
            }
            2 -> {
                val widget = first as Widget
                val enabledWidgets = second as MutableState<Set<Widget>>
                // Adds the widget when the passed state lacks it, removes it when present, and
                // writes the result to AppState.widgets.
                val isEnabled = enabledWidgets.value.contains(widget)
                val enabled = AppState.widgets
                val updated = if (!isEnabled) {
                    enabled.value + widget
                } else {
                    enabled.value - widget
                }
                enabled.value = updated
                // Persist in declaration order
                AppState.prefs?.edit()
                    ?.putString(
                        "widgets",
                        Widget.entries.filter { updated.contains(it) }.joinToString(",", transform = WidgetKey(0))
                    )
                    ?.apply()
            }
            3 -> {
                val showMenu = second as MutableState<Boolean>
                val refresh = first as MutableIntState
                // The menu closes first, then the counter bump changes state so readers of refresh
                // are recomposed.
                showMenu.value = false
                refresh.intValue = refresh.intValue + 1
            }
            4 -> {
                val action = first as (Poster) -> Unit
                val item = second as Poster
                action(item)
            }
            5 -> {
                val list = first as List<Channel>
                val channel = second as Channel
                // Sets focusIndex to the first channel with the same url, or -1 when none matches.
                focusIndex = list.indexOfFirst { it.url == channel.url }
            }
            6 -> {
                val gridState = first as LazyGridState
                val selectedKey = second as MutableState<String>
                // While the grid scrolls, no ordering is produced and the caller gets null.
                if (gridState.isScrollInProgress) {
                    return null
                }
                val visibleItems = gridState.layoutInfo.visibleItemsInfo as Iterable<LazyGridItemInfo>
                // anchor is the grid index of the visible item keyed by the selected key, or null
                // when that item is off screen.
                val anchor = visibleItems.firstOrNull { it.key == selectedKey.value }?.index
                // Keys must be Strings, or the map cast fails.
                return visibleItems.sortedWith(ItemComparator(4, anchor)).map { it.key as String }
            }
            7 -> {
                val inputArms = first as (DiscoveredDevice) -> Unit
                val arms = second as DiscoveredDevice
                inputArms(arms)
            }
            8 -> {
                val state = second as MutableState<TileRef>
                val user = first as TileRef
                state.value = user
            }
            9 -> {
                val list = second as ArrayList<*>
                val user = first as TileRef
                // The settings key is the tile id plus "/Shows"; for id "u1" that is "u1/Shows".
                AppSettings2.cycleOption("${user.id}/Shows", list as List<String>)
            }
            10 -> {
                val stash = second as StyleKey
                val user = first as TileRef
                // Same scheme with the style key's name, e.g. "u1/<name>", cycling through that
                // key's own options.
                AppSettings2.cycleOption("${user.id}/${stash.name}", stash.options)
            }
            11 -> {
                val list = second as List<*>
                val name = first as String
                AppSettings2.cycleOption(name, list as List<String>)
            }
            12 -> {
                val playlist = first as Playlist
                val pulse = second as MutableState<Playlist>
                pulse.value = playlist
            }
            13 -> {
                val flat = first as WebView
                val ready = second as MutableState<*>
                // View.post queues the runnable on the UI thread, so it runs after this call
                // returns, not inline.
                flat.post(InvokeStateRunnable(ready, 0))
            }
            14 -> {
                val time = second as MutableState<(Any?) -> Unit>
                val home = first as MutableLongState
                // Hands the current long value to whatever callback the state holds at this
                // moment.
                time.value(home.longValue)
            }
            15 -> {
                val banner = first as (ReleaseInfo) -> Unit
                val band = second as ReleaseInfo
                banner(band)
            }
            16 -> {
                val open = first as (Channel, Any?) -> Unit
                val show = second as Show
                // The show name serves as both Channel arguments; the show's last source goes
                // along as the second parameter.
                open(Channel(show.name, show.name), show.lastSource())
            }
            17 -> {
                val place = first as Place
                val selectedPlace = second as MutableState<Place>
                selectedPlace.value = place
            }
            18 -> {
                val action = first as (FeedSection) -> Unit
                val item = second as FeedSection
                action(item)
            }
            19 -> {
                val report = first as WeatherReport
                val refresh = second as MutableIntState
                // Stores the inverse of the report's current unit flag. The cache is cleared
                // before the counter bump, so readers woken by the bump do not see strings in the
                // old unit.
                val fahrenheit = !report.fahrenheit
                ForecastStrings.prefs?.edit()?.run {
                    putBoolean("fahrenheit", fahrenheit)
                    apply()
                }
                ForecastStrings.cache.clear()
                refresh.intValue = refresh.intValue + 1
            }
            20 -> {
                val action = first as (DailyForecast) -> Unit
                val model = second as DailyForecast
                action(model)
            }
            21 -> {
                val openRadar = first as (Any?) -> Unit
                val category = second as DailyForecast
                // Only the day's date is passed to the callback, not the whole forecast.
                openRadar(category.date)
            }
            22 -> {
                val weather = first as WeatherReport
                val radar = second as MutableState<Pair<String, String>?>
                val title = "Weather map · " + weather.place.city
                val place = weather.place
                // The Fahrenheit flag: true selects mph and °F; false selects km/h and °C,
                // percent-encoded in the query.
                val fahrenheit = weather.fahrenheit
                val lat = place.latitude
                val lon = place.longitude
                // The coordinates serve as both map centre and detail point: lat 51.5, lon -0.1
                // yields "lat=51.5&lon=-0.1&detailLat=51.5&detailLon=-0.1".
                val url = "https://embed.windy.com/embed2.html?lat=" + lat + "&lon=" + lon +
                    "&detailLat=" + lat + "&detailLon=" + lon +
                    "&zoom=7&level=surface&overlay=rain&product=ecmwf&menu=&message=true&marker=true&calendar=now&pressure=&type=map&location=coordinates&detail=&metricWind=" +
                    (if (fahrenheit) "mph" else "km%2Fh") + "&metricTemp=" + (if (fahrenheit) "%C2%B0F" else "%C2%B0C") +
                    "&radarRange=-1"
                // Publishing the (title, url) pair is the only effect; observers of radar decide
                // what to show.
                radar.value = Pair(title, url)
            }
            23 -> {
                val camera = first as Cam
                val onPlayCamera = second as (Any?) -> Unit
                // For camera id "42" the subtitle becomes "cam:42". Both subtitle and recent list
                // are set before the play callback receives the channel.
                RecentIds.subtitle = "cam:" + camera.id
                RecentIds.addRecent(camera.id)
                onPlayCamera(camera.toChannel())
            }
            24 -> {
                // Returns the first match in the text, or null when there is none.
                return (first as Regex).find(second as CharSequence)
            }
            25 -> {
                val factory = first as Fetcher.Factory<*>
                val type = second as ClassReference
                return listOf(Pair(factory, type))
            }
            26 -> {
                val decoder = first as AnimatedImageDecoder
                val sampled = second as Ref.BooleanRef
                // use closes the source once decoding ends, including when decoding throws.
                val imageSource = maybeWrapImageSourceToRewriteFrameDelay(decoder.source, decoder.enforceMinimumFrameDelay)
                return imageSource.use {
                    // When the source cannot be converted directly, the whole stream is read into
                    // memory instead.
                    val decoderSource = imageSource.toImageDecoderSourceOrNull(decoder.options, true) ?: run {
                        // Copy the whole source into a direct buffer
                        val byteBuffer = imageSource.source().use { bufferedSource ->
                            bufferedSource.request(Long.MAX_VALUE)
                            // request(Long.MAX_VALUE) buffers until end of stream, so the buffer
                            // size is the full byte count.
                            val buffer = ByteBuffer.allocateDirect(bufferedSource.buffer.size.toInt())
                            // Each read moves buffered bytes into the direct buffer until the Okio
                            // buffer is empty; the cast to Buffer makes flip bind to
                            // java.nio.Buffer.flip, which exists on every Java version, so
                            // position returns to 0 for the decoder.
                            while (!bufferedSource.buffer.exhausted()) {
                                bufferedSource.buffer.read(buffer)
                            }
                            (buffer as Buffer).flip()
                            buffer
                        }
                        ImageDecoder.createSource(byteBuffer)
                    }
                    // Returns the decoded Drawable; the sampled ref goes to the decoder's header
                    // listener.
                    ImageDecoder.decodeDrawable(decoderSource, decoder.headerListener(sampled))
                }
            }
            27 -> {
                val viewModel = first as QuranViewModel
                val voice = second as Voice2
                // Playback and downloads stop before the voice changes; the id then goes to the
                // view model and to "namaz_voice".
                viewModel.playback.reset()
                viewModel.downloads.stop()
                val voiceId = voice.voiceId
                viewModel.namazVoice = voiceId
                (viewModel.prefs.shared as SharedPreferences).edit().putString("namaz_voice", voiceId).apply()
            }
            28 -> {
                val viewModel = first as QuranViewModel
                val method = second as AsrMethod
                // apply() updates the in-memory prefs at once, so refreshPages afterwards reads
                // the new Asr method name.
                viewModel.settings.prefs.edit().putString("asr", method.name).apply()
                viewModel.refreshPages()
            }
            else -> {
                // Any other type, including values above 28 or negative ones, is treated as a
                // calculation-method change.
                val atlas = first as QuranViewModel
                atlas.setCalculationMethod(second as CalculationMethod)
            }
        }
        return Unit
    }
}
