/*
 * Exercises the weather feature against the server started by StandInServer. It covers the screen
 * opened from the main menu with its tabs, day dialog, places, radar, news and videos, and it also
 * calls the loaders and helpers directly. Each test starts with cleared weather preferences and a
 * running trial for the Weather key. Afterwards the trial, PlanCatalog, the forecast cache and the
 * selected place are reset, since all of them are process-wide. UI tests poll the composed texts
 * while idling the looper; data tests call loadWeather, newsSearchFetcher and onPlaceAdded under
 * runBlocking and inspect the results and the saved preferences.
 */
package app.ui2

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.webkit.WebView
import androidx.activity.compose.clickText
import androidx.activity.compose.enterText
import androidx.activity.compose.screenTexts
import androidx.activity.compose.screenshotPng
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import app.feed.ForecastStrings
import app.feed.NewsStory
import app.feed.Place
import app.feed.SelectionStore
import app.feed.WeatherReport
import app.feed.WeatherSettings
import app.ui.ActionDispatcher
import com.livetv.app.MainActivity
import java.io.File
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class WeatherRobolectricTest {
    /**
     * The coordinates of lahore reappear verbatim in the radar page's script, and those of newYork
     * in the map link, so changing them changes those expectations.
     */
    private val lahore = Place(31.5497, 74.3436, "Lahore", "PK", "Punjab")
    private val newYork = Place(40.7128, -74.006, "New York", "US", "New York")

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the looper run until [text] shows; the answers of the stand-in server come on other threads. */
    private fun MainActivity.waitFor(text: String) {
        // At most 60 rounds of a 50 ms sleep and 250 ms of looper time, which is 3 s of real time
        // and 15 s of looper time.
        repeat(60) {
            if (screenTexts().any { text in it }) return
            Thread.sleep(50)
            idle(250)
        }
        throw AssertionError("\"$text\" is not on the screen: ${screenTexts()}")
    }

    /**
     * Matches a substring in any composed text, unlike `in screenTexts()`, which needs a whole
     * text to be equal.
     */
    private fun MainActivity.shows(text: String) = screenTexts().any { text in it }

    private fun MainActivity.click(text: String) {
        assertTrue("no \"$text\" to click: ${screenTexts()}", clickText(text))
        idle()
    }

    private fun MainActivity.press(code: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    private fun MainActivity.shot(name: String) {
        File("target/shots-weather").apply { mkdirs() }.resolve("$name.png").writeBytes(screenshotPng())
    }

    /** The weather preferences (opened once per process, as in the app). */
    private val weatherPrefs get() = ForecastStrings.prefs!!

    @Before
    fun start() {
        StandInServer.start()
        ForecastStrings.init(RuntimeEnvironment.getApplication())
        // commit writes synchronously, so the cleared preferences are in place before the screen
        // or a loader reads them.
        weatherPrefs.edit().clear().commit()
        WeatherSettings.prefs?.edit()?.clear()?.commit()
        WeatherSettings.prefs = WeatherSettings.prefs
        // A test may begin behind the plan gate with a running trial.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Weather), System.currentTimeMillis() + 3_600_000)
    }

    @After
    fun reset() {
        // These objects outlive the activity, so without this reset a trial, a shown plan, cached
        // forecasts or the device place from one test would carry into the next.
        FeatureAccess.mutableTrialState.value = null
        PlanCatalog.dismiss()
        ForecastStrings.cache.clear()
        SelectionStore.status.place.value = null
    }

    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        idle()
        return activity
    }

    /**
     * Opens the main screen, invokes menu action 19 and waits for "+ Add place", so the tests
     * start with that screen composed.
     */
    private fun weatherScreen(): MainActivity {
        val activity = mainScreen()
        MainMenuAction(activity, 19).invoke()
        idle()
        activity.waitFor("+ Add place")
        return activity
    }

    @Test
    fun weatherOpensFromTheMenuWithTheForecastAndTheUnitToggles() {
        val activity = mainScreen()
        // Modes, Library, Guide, Games, then Weather
        repeat(4) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.weatherVisible.value)
        // Where the device is, by its internet address; the warnings come from its forecast.
        activity.waitFor("Poor air quality")
        assertTrue(activity.screenTexts().toString(), "Lahore" in activity.screenTexts() && activity.shows("📍 where you are"))
        assertTrue(activity.shows("It will reach 40°C today."))
        assertTrue(activity.shows("The air quality index is 162 (Unhealthy)."))
        activity.shot("weather")

        // The remote stays in the weather screen, on its first tab: Down goes to the unit toggle,
        // not to the main screen under it.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.waitFor("It will reach 104°F today.")
        assertTrue(weatherPrefs.getBoolean("fahrenheit", false))
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.waitFor("It will reach 40°C today.")
        // Each getBoolean default is the opposite of the expected value, so the check also fails
        // if the key was never written.
        assertFalse(weatherPrefs.getBoolean("fahrenheit", true))

        // The next 48 hours, each with how it feels and its chance of rain.
        // Right, up to the first tab, and on to Hourly.
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.waitFor("Feels like")
        activity.shot("weather-hourly")
        // Back goes to the first tab, then closes the screen.
        activity.press(KeyEvent.KEYCODE_BACK)
        assertTrue(activity.shows("Poor air quality"))
        activity.press(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.weatherVisible.value)
    }

    @Test
    fun okOnADayOpensItHourByHour() {
        val activity = weatherScreen()
        // click taps the text itself, so Week and then Tomorrow open the day dialog without any
        // focus navigation.
        activity.click("Week")
        activity.waitFor("Tomorrow")
        activity.click("Tomorrow")
        // The day's dialog: its weather, sun and wind, then its hours.
        activity.waitFor("Sunrise")
        activity.shot("weather-day")
        // The forecast's days start today where the place is.
        val tomorrow = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Karachi")).plusDays(1)
        // The expected label joins "Tomorrow, " with the date formatted as MMM d in US English,
        // with tomorrow computed in the place's time zone.
        assertTrue(activity.screenTexts().toString(), activity.shows("Tomorrow, " + java.time.format.DateTimeFormatter.ofPattern("MMM d", Locale.US).format(tomorrow)))
        assertTrue(activity.shows("Afternoon"))
        // Down the dialog to its hours.
        repeat(6) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        assertTrue(activity.screenTexts().toString(), activity.shows("12 AM"))
        activity.press(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.shows("Sunrise"))
        assertTrue(activity.weatherVisible.value)
    }

    @Test
    fun placesAreAddedFoundByNameShowTheirAlertsAndAreRemoved() {
        val activity = weatherScreen()
        activity.click("+ Add place")
        // A name that no place has is a harmless mistake: nothing is added.
        assertTrue(activity.enterText("Atlantis"))
        activity.click("🔍 Search")
        activity.waitFor("No place was found by that name.")
        assertTrue(activity.enterText("new y"))
        activity.click("🔍 Search")
        activity.waitFor("New York · US")
        activity.click("New York · US")
        // A US place gets the weather service's alerts for its point.
        activity.waitFor("Flood Watch")
        assertTrue(activity.shows("NWS New York NY"))
        assertTrue(activity.shows("📍 Lahore"))
        activity.shot("weather-new-york")
        // Places are saved as a JSON array under "places". "selected" is 1 because tab 0 is the
        // device's own place and New York is the first saved place.
        val saved = JSONArray(weatherPrefs.getString("places", "[]"))
        assertEquals("New York", saved.getJSONObject(0).getString("city"))
        assertEquals(1, weatherPrefs.getInt("selected", -1))

        activity.click("✕ Remove place")
        assertTrue(activity.screenTexts().toString(), activity.shows("It comes off your list of places. You can add it again any time."))
        activity.click("Remove")
        activity.waitFor("Poor air quality")
        assertFalse(activity.shows("Flood Watch"))
        // With the list empty, the selection falls back to 0, the device's own place.
        assertEquals("[]", weatherPrefs.getString("places", null))
        assertEquals(0, weatherPrefs.getInt("selected", -1))
    }

    @Test
    fun aPlaceAddedAgainGoesLastAndTheDevicesOwnPlaceIsShownFirst() {
        val london = Place(51.5072, -0.1276, "London", "GB", "England")
        // London is both saved and the device's place, which is the case onPlaceAdded must leave
        // out when it numbers the tabs.
        ForecastStrings.savePlaces(listOf(lahore, newYork, london))
        val adding = mutableStateOf(true)
        val here = mutableStateOf<Place?>(london)
        val selection = mutableIntStateOf(0)
        val places = mutableStateOf(ForecastStrings.savedPlaces())
        val add = { place: Place -> onPlaceAdded(place, 1, adding, here, selection, mutableStateOf<WeatherReport?>(null), mutableStateOf(emptyList<NewsStory>()), places) }
        // Adding Lahore, which is already saved, moves it to the end, giving New York, London,
        // Lahore, and clears the adding flag.
        add(lahore)
        assertFalse(adding.value)
        assertEquals(listOf("New York", "London", "Lahore"), places.value.map { it.city })
        // The tabs after the first show the saved places less the device's own: New York, Lahore.
        assertEquals(2, selection.intValue)
        // Adding the device's own place selects tab 0 and leaves the saved order as it was.
        add(london)
        assertEquals(0, selection.intValue)
        assertEquals(listOf("New York", "London", "Lahore"), ForecastStrings.savedPlaces().map { it.city })
    }

    @Test
    fun aPlaceWithoutAForecastOffersToTryAgain() {
        // Tokyo is saved before the screen opens; the server answers its forecast with HTTP 400,
        // and the error text shows that response code.
        ForecastStrings.savePlaces(listOf(Place(35.68, 139.69, "Tokyo", "JP", "Tokyo")))
        val activity = weatherScreen()
        activity.click("Tokyo")
        activity.waitFor("The weather can't be reached right now.")
        assertTrue(activity.screenTexts().toString(), activity.shows("HTTP response code: 400"))
        // Try again fails the same way. Choosing the Lahore tab then loads a forecast, so the
        // error state does not carry over to another place.
        activity.click("Try again")
        activity.waitFor("The weather can't be reached right now.")
        activity.click("📍 Lahore")
        activity.waitFor("Poor air quality")
    }

    @Test
    fun theRadarShowsItsMapPageAndOpensFullScreen() {
        val activity = weatherScreen()
        activity.click("Radar")
        activity.waitFor("⤢ Full screen")
        activity.click("⤢ Full screen")
        activity.waitFor("Weather map · Lahore")
        activity.press(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.shows("Weather map · Lahore"))
        assertTrue(activity.shows("⤢ Full screen"))

        // The map page is the radar asset under the weather portal's address, around the place.
        val failed = mutableStateOf(false)
        // The loader is invoked directly to get the WebView it builds. The shadow records the last
        // loadDataWithBaseURL call, whose base URL and script text are checked.
        val view = RadarViewLoader(lahore, true, Color.Black, {}, failed).invoke(activity) as WebView
        val page = shadowOf(view).lastLoadDataWithBaseURL
        assertEquals("https://portal.example/weather/", page.baseUrl)
        // The zoom and mini values are part of the expected script line, so the page template must
        // produce exactly this text.
        assertTrue(page.data.contains("var lat = 31.5497, lon = 74.3436, zoom = 6, mini = 1 == 1;"))
        assertFalse(failed.value)
        // Full screen is the windy.com map of the place, in the report's units.
        val link = mutableStateOf<Pair<String, String>?>(null)
        // A New York report is loaded so that the link carries mph and °F, the units that place
        // gets when the user has chosen none.
        val report = runBlocking { loadWeather(newYork, mutableIntStateOf(0)) }!!
        // ActionDispatcher is given the report and the link state, and it writes a title and
        // address pair into link.
        ActionDispatcher(22, report, link).invoke()
        assertEquals("Weather map · New York", link.value!!.first)
        assertTrue(link.value!!.second, link.value!!.second.startsWith("https://embed.windy.com/embed2.html?lat=40.7128&lon=-74.006&"))
        // The temperature unit appears as the UTF-8 percent-encoding of °F inside the query.
        assertTrue(link.value!!.second.contains("metricWind=mph&metricTemp=%C2%B0F"))
    }

    @Test
    fun newsComeFromBothSearchesAndVideosFromTheList() {
        val activity = weatherScreen()
        activity.click("News")
        activity.waitFor("Lahore weather: heatwave to continue through the week")
        activity.click("Lahore weather: heatwave to continue through the week")
        activity.waitFor("✕ Close")
        activity.press(KeyEvent.KEYCODE_BACK)
        activity.click("Videos")
        activity.waitFor("How thunderstorms form, in two minutes")
        activity.shot("weather-videos")

        // The city's stories come first; without six stories with pictures the regional search
        // (Google News) adds its own, and a title comes once.
        val stories = runBlocking { newsSearchFetcher(lahore) }.map { it.title }
        assertEquals("Lahore weather: heatwave to continue through the week", stories.first())
        assertTrue(stories.toString(), "Heat wave warnings spread across the Plains" in stories)
        // distinct() keeps the first occurrences in order, so equality with the list proves no
        // title repeats.
        assertEquals(stories.distinct(), stories)
    }

    /** The device's geocoder: names every spot New York. */
    @Implements(Geocoder::class)
    class NewYorkGeocoder {
        /**
         * Robolectric calls this in place of Geocoder.getFromLocation, so any coordinates resolve
         * to one New York address that keeps the given latitude and longitude.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.US).apply {
                this.latitude = latitude
                this.longitude = longitude
                locality = "New York"
                countryCode = "US"
                adminArea = "New York"
            })
    }

    @Test
    @Config(shadows = [NewYorkGeocoder::class])
    fun whereTheDeviceIsComesFromItsLocationWhenItMayBeRead() {
        val app = RuntimeEnvironment.getApplication()
        // The coarse-location permission, an enabled network provider and a fresh fix let the
        // screen take the device's place from the location rather than from the internet address.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = newYork.latitude
            longitude = newYork.longitude
            time = System.currentTimeMillis()
        })
        val activity = weatherScreen()
        activity.waitFor("New York")
        activity.waitFor("Flood Watch")
        // SelectionStore.status.place holds the resolved device place, which reset() clears after
        // each test.
        assertEquals("New York", SelectionStore.status.place.value?.city)
    }

    @Test
    fun theWeatherCityIsPickedByNameInItsSettingsDialog() {
        val activity = mainScreen()
        // ShowDismissable replaces the whole content, so the main activity serves only as its host
        // here.
        activity.setContent { ShowDismissable(onDismiss = {}) }
        idle()
        assertTrue(activity.enterText("zzz"))
        activity.click("Search")
        // A search that finds nothing gives no text to wait for, so the test sleeps and idles once
        // before checking that Lahore is absent.
        Thread.sleep(300)
        idle()
        assertFalse(activity.shows("Lahore"))
        assertTrue(activity.enterText("lah"))
        activity.click("Search")
        activity.waitFor("Lahore, Punjab")
        activity.click("Lahore, Punjab")
        assertEquals(lahore, WeatherSettings.place.value)
        // The pick is stored in WeatherSettings.place and must also come back from
        // SelectionStore.clearToken().
        assertEquals(lahore, SelectionStore.clearToken())
    }

    @Test
    fun forecastsAreCachedForAQuarterHourInTheUnitOfThePlaceOrTheChoice() {
        val noRefresh = mutableIntStateOf(0)
        // With the counter left at 0 the second call returns the same report object from the
        // cache; passing a counter of 1 loads a new one.
        val first = runBlocking { loadWeather(newYork, noRefresh) }
        assertNotNull(first)
        // A US place is in °F while the user chose nothing; only US places get the service's alerts.
        assertTrue(first!!.fahrenheit)
        assertEquals(listOf("Flood Watch"), first.alerts.map { it.title })
        assertSame(first, runBlocking { loadWeather(newYork, noRefresh) })
        val refreshed = runBlocking { loadWeather(newYork, mutableIntStateOf(1)) }
        assertFalse(first === refreshed)
        // The air quality answer gives the AQI and the pollen.
        assertEquals(42, refreshed!!.airQuality)
        assertEquals(47, refreshed.pollen)

        // With the choice written as false, Lahore comes back in °C, with no alerts and with
        // minute data.
        weatherPrefs.edit().putBoolean("fahrenheit", false).commit()
        val metric = runBlocking { loadWeather(lahore, noRefresh) }!!
        assertFalse(metric.fahrenheit)
        assertTrue(metric.alerts.isEmpty())
        assertTrue(metric.minutes.isNotEmpty())

        // Cape Town gets no forecast: loadWeather returns null and leaves a non-empty
        // ForecastStrings.lastError, which also serves as the assertion's message.
        assertNull(runBlocking { loadWeather(Place(-33.9, 18.4, "Cape Town", "ZA", ""), noRefresh) })
        assertTrue(ForecastStrings.lastError, ForecastStrings.lastError.isNotEmpty())
    }
}
