package app.feed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** What is selected across the app's screens. */
object SelectionStore {
    /** The position of the selected tab (0 for the first). */
    @JvmField
    val currentTab = MutableStateFlow(0)

    /** The selected weather place (a [Place]); null when none is selected. */
    @JvmField
    val state = MutableStateFlow<Any?>(null)

    /** The app-wide selection held in [state]. */
    @JvmStatic
    var selection: Any?
        get() = state.value
        set(value) {
            state.value = value
        }

    /** The chosen place: the selected weather place, else the one kept in the weather settings. */
    @JvmStatic
    fun place(): Place? = selection as? Place ?: WeatherSettings.place.value

    /**
     * The places whose name matches [query] (the weather place search), best match first. It
     * blocks while the search runs: call it off the main thread.
     */
    @JvmStatic
    fun lookup(query: String): List<Place> = runBlocking { WeatherSettings.search(query) }

    /**
     * Opens the weather preferences and loads the forecast of the selected place ahead (the place
     * chosen for the weather, else where the device is), so the weather screen opens with it. The
     * place found becomes the selection when nothing is selected yet.
     */
    suspend fun prefetch(context: Context) {
        withContext(Dispatchers.IO) {
            ForecastStrings.init(context)
            val place = selection as? Place ?: WeatherSettings.place.value ?: ForecastStrings.deviceLocation()
            if (place != null) {
                if (selection == null) selection = place
                ForecastStrings.load(place, false)
            }
        }
    }
}
