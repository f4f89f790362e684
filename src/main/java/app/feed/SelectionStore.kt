package app.feed

import android.content.Context
import android.content.SharedPreferences
import android.location.Address
import android.location.Location
import android.location.LocationManager
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Consumer
import app.ui2.loadWeather
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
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

    /** The weather preferences (the same as [ForecastStrings.prefs]); null until they are opened. */
    @JvmStatic
    val prefs: SharedPreferences?
        get() = ForecastStrings.prefs

    /** What the device's location service last said. */
    class Status {
        /** Where the device is, once [fetchLocation] has found it. */
        val place = MutableStateFlow<Place?>(null)
    }

    @JvmField
    val status = Status()

    /**
     * Asks the location service where the device is, names the spot through the geocoder and
     * publishes it in [status]. Nothing changes when there is no location.
     */
    suspend fun fetchLocation(context: Context) {
        val manager = context.getSystemService(LocationManager::class.java) ?: return
        @Suppress("UNCHECKED_CAST")
        val location = suspendCancellableCoroutine<Location?> { continuation ->
            runCatching {
                LocationManagerCompat.getCurrentLocation(manager, LocationManager.NETWORK_PROVIDER, null, context.mainExecutor, Callback(0, continuation) as Consumer<Location?>)
            }.onFailure { continuation.resume(null) }
        } ?: return
        @Suppress("UNCHECKED_CAST")
        val address = withContext(Dispatchers.IO, GeocodeContinuation(context, location, null) as suspend CoroutineScope.() -> Address?)
        status.place.value = Place(
            location.latitude, location.longitude,
            address?.locality.orEmpty(), address?.countryCode.orEmpty(), address?.adminArea.orEmpty(),
        )
    }

    /**
     * The place the weather is for: the city picked in the settings, else where the device is (by
     * its location service, else by its internet address); null when none is known. It blocks on
     * the network: call it off the main thread.
     */
    @JvmStatic
    fun clearToken(): Place? = WeatherSettings.place.value ?: status.place.value ?: ForecastStrings.deviceLocation()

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
                loadWeather(place, mutableIntStateOf(0))
            }
        }
    }
}
