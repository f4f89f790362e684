package com.livetv.app

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import androidx.activity.compose.screenTexts
import app.account.AccountSession
import app.account.MessageLoader
import app.account.MessageRepository
import app.activity.helpers.MainMenuAction
import app.ui2.RecentIds
import com.sun.net.httpserver.HttpServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Webcams around the world and My Cameras, opened from the top bar and used with the remote. */
@RunWith(RobolectricTestRunner::class)
class CamerasRobolectricTest {
    private val closers = ArrayList<AutoCloseable>()
    private val activities = ArrayList<ActivityController<MainActivity>>()

    @Before
    fun start() {
        StandInServer.start()
        // What the webcams screen remembers while the app runs
        RecentIds.filter = "all"
        RecentIds.country = null
        RecentIds.camId = null
        RecentIds.dismissed = false
    }

    @After
    fun stop() {
        activities.forEach { it.pause().stop().destroy() }
        closers.forEach { it.close() }
        System.clearProperty("onvif.discovery.address")
    }

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun MainActivity.press(vararg codes: Int) = codes.forEach { code ->
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    private fun MainActivity.type(text: String) = text.forEach {
        press(if (it == '.') KeyEvent.KEYCODE_PERIOD else KeyEvent.KEYCODE_0 + (it - '0'))
    }

    /** Lets the app's time (and real time, for the network) pass until [text] shows. */
    private fun MainActivity.waitFor(text: String) {
        repeat(150) {
            if (text in screenTexts()) return
            idle()
            Thread.sleep(60)
        }
        error("\"$text\" did not show: ${screenTexts()}")
    }

    /** MainActivity after its splash and the channels, the remote on the top bar's first entry (Modes). */
    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { activities.add(it) }.get()
        MainMenuAction(activity, 27).invoke()
        // The channel list takes the focus as it first shows and hands it to the top bar: the remote starts after that
        repeat(150) { if (activity.playerViewModel.uiStateView.value.channels.isEmpty()) { idle(); Thread.sleep(60) } }
        idle()
        return activity
    }

    private fun prefs(name: String): SharedPreferences =
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun savedCameras(): JSONArray = JSONArray(prefs("my_cameras").getString("list", "[]"))

    /** Opens Webcams from the top bar; the remote starts on the "All cams" filter. */
    private fun webcams(): MainActivity = mainScreen().apply {
        press(*IntArray(7) { KEYCODE_DPAD_RIGHT }, KEYCODE_DPAD_CENTER)
        assertTrue(webcamsVisible.value)
        waitFor("Times Square")
    }

    /** Opens My Cameras from the top bar; the remote starts on "Add camera". */
    private fun myCameras(): MainActivity = mainScreen().apply {
        press(*IntArray(9) { KEYCODE_DPAD_RIGHT }, KEYCODE_DPAD_CENTER)
        assertTrue(camerasVisible.value)
        waitFor("My Cameras")
    }

    @Test
    fun webcamsListTheStandInsCamsKeepAFavouriteAndPlayACamFullScreen() {
        val activity = webcams()
        val texts = activity.screenTexts()
        // Two tags on the rail and two countries as chips; the TV's country (en-US) is picked
        assertTrue(texts.toString(), texts.containsAll(listOf("City", "Traffic", "🇯🇵 Japan", "🇺🇸 United States")))
        assertTrue(texts.containsAll(listOf("Times Square", "Brooklyn Bridge traffic", "Bay Bridge")))
        assertFalse("Shibuya Crossing" in texts)

        // Favorites is empty at first
        activity.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "No favorites yet. Press ☆ on a cam to add it." in activity.screenTexts())
        activity.press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER)

        // The selected cam (the country's first) is favourited with its ☆ button
        activity.press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        assertEquals(setOf("ny-times-square"), prefs("webcams").getStringSet("favorites", null))
        assertTrue("Saved" in activity.screenTexts())

        // In the grid OK selects Bay Bridge, OK again plays it full screen; Back comes back
        activity.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        assertEquals("sf-bay-bridge", RecentIds.camId)
        assertNull(activity.webcamChannel.value)
        activity.press(KEYCODE_DPAD_CENTER)
        assertEquals("https://www.youtube.com/watch?v=sfbCam00003", activity.webcamChannel.value?.url)
        activity.press(KEYCODE_BACK)
        assertNull(activity.webcamChannel.value)
        assertTrue(activity.webcamsVisible.value)

        // Back closes the webcams, the remote back on the top bar's Webcams: OK opens them again
        activity.press(KEYCODE_BACK)
        assertFalse(activity.webcamsVisible.value)
        activity.press(KEYCODE_DPAD_CENTER)
        assertTrue(activity.webcamsVisible.value)
    }

    /** Add camera, then the make at [makeIndex] of the make menu (0 = ONVIF, 1 = Hikvision, 7 = Wyze). */
    private fun MainActivity.newCamera(makeIndex: Int) =
        press(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, *IntArray(makeIndex + 1) { KEYCODE_DPAD_DOWN }, KEYCODE_DPAD_CENTER)

    /** From a field of the camera form down to its buttons, then Save. */
    private fun MainActivity.save() = press(*IntArray(9) { KEYCODE_DPAD_DOWN }, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)

    @Test
    fun myCamerasAddsACameraByItsAddressAndShowsItFullScreen() {
        val activity = myCameras()
        assertTrue("0 of 6" in activity.screenTexts())
        activity.newCamera(1)
        activity.press(KEYCODE_DPAD_DOWN)
        activity.type("127.0.0.1")
        // The make's stream addresses follow the address, on the make's RTSP port, then on the port typed over it
        assertTrue(activity.screenTexts().toString(), "rtsp://127.0.0.1:554/Streaming/Channels/101" in activity.screenTexts())
        activity.press(KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MOVE_END, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL)
        activity.type("10554")
        assertTrue(activity.screenTexts().toString(), "rtsp://127.0.0.1:10554/Streaming/Channels/101" in activity.screenTexts())
        activity.save()

        val saved = savedCameras().getJSONObject(0)
        assertEquals(1, savedCameras().length())
        assertEquals("rtsp://127.0.0.1:10554/Streaming/Channels/101", saved.getString("main"))
        assertEquals("rtsp://127.0.0.1:10554/Streaming/Channels/102", saved.getString("sub"))
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("1 of 6", "Camera 1")))

        // OK on the camera shows it full screen, Back returns to the list
        activity.press(KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Up / Down: next camera   Back: all cameras" in activity.screenTexts())
        activity.press(KEYCODE_BACK)
        assertTrue("1 of 6" in activity.screenTexts())
        assertTrue(activity.camerasVisible.value)
    }

    @Test
    fun aCameraWithoutAnAddressIsRefused() {
        val activity = myCameras()
        activity.newCamera(1)
        activity.press(KEYCODE_DPAD_DOWN)
        activity.save()
        assertTrue(activity.screenTexts().toString(), "Type the camera's IP address." in activity.screenTexts())
        assertEquals(0, savedCameras().length())
    }

    @Test
    fun threeCamerasShowOneAtATimePageByPageStepUpAndDownAndOneIsRemoved() {
        val list = JSONArray()
        for (n in 1..3) {
            list.put(org.json.JSONObject(mapOf("id" to "c$n", "name" to "Cam $n", "main" to "rtsp://127.0.0.1/$n", "sub" to "", "user" to "", "pass" to "", "tcp" to false)))
        }
        prefs("my_cameras").edit().putString("list", list.toString()).commit()
        val activity = myCameras()
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("3 of 6", "View: all 3", "Cam 1", "Cam 2", "Cam 3")))

        // View: one at a time, kept for the next visit; then the next page
        activity.press(KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        assertEquals(1, prefs("my_cameras").getInt("view", 0))
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("View: 1 at a time", "Next cameras (1 of 3)", "Cam 1")))
        activity.press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Next cameras (2 of 3)" in activity.screenTexts())
        assertFalse("Cam 1" in activity.screenTexts())

        // Full screen: Down steps to the next camera, Up twice back past it, wrapping around
        activity.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Cam 2" in activity.screenTexts())
        activity.press(KEYCODE_DPAD_DOWN)
        assertTrue("Cam 3" in activity.screenTexts())
        activity.press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP)
        assertTrue("Cam 1" in activity.screenTexts())
        activity.press(KEYCODE_BACK)

        // Change a camera (left of the header's first entry, around), OK on the camera, then Remove in its form
        activity.press(KEYCODE_DPAD_UP, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Done" in activity.screenTexts())
        activity.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Change camera" in activity.screenTexts())
        activity.press(*IntArray(10) { KEYCODE_DPAD_DOWN }, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER)
        assertEquals(listOf("c2", "c3"), (0 until savedCameras().length()).map { savedCameras().getJSONObject(it).getString("id") })
        assertTrue(activity.screenTexts().toString(), "2 of 6" in activity.screenTexts())
    }

    @Test
    fun wyzeModelsTellHowTheyConnectAndOneNotOpenYetIsRefused() {
        val activity = myCameras()
        activity.newCamera(7)
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().any { it.startsWith("Put Wyze's free RTSP firmware on the camera") })
        // The model menu, its last model
        activity.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, *IntArray(8) { KEYCODE_DPAD_DOWN }, KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().any { it.startsWith("Wyze has not opened this model to other apps yet") })
        assertFalse("Camera host" in activity.screenTexts())
        activity.save()
        assertTrue(activity.screenTexts().toString(), "Wyze Battery Cam Pro can't be added yet. Pick another model or brand." in activity.screenTexts())
        assertEquals(0, savedCameras().length())
    }

    @Test
    fun theConnectionTestAsksTheCameraAtTheTypedAddress() {
        // A camera's ONVIF service on this machine
        val camera = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0)
        camera.createContext("/onvif/device_service") { exchange -> exchange.sendResponseHeaders(200, -1); exchange.close() }
        camera.start()
        closers.add(AutoCloseable { camera.stop(0) })

        val activity = myCameras()
        activity.newCamera(0)
        activity.press(KEYCODE_DPAD_DOWN)
        activity.type("127.0.0.1")
        activity.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        activity.waitFor("The camera answers ONVIF. Pick its make to get its streams.")

        // Nothing answers at another address: the remote comes back in at Save, then up to the address
        activity.press(*IntArray(6) { KEYCODE_DPAD_UP })
        activity.type("2")
        activity.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        activity.waitFor("No camera answers at 127.0.0.12. Check the IP address and that it is on the same Wi-Fi.")
    }

    @Test
    fun findCamerasListsTheCamerasThatAnswerTheProbeAndOnePickedOpensItsForm() {
        // A camera on this machine that answers ONVIF's WS-Discovery probe; the setting points the probe at it
        val socket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 3702))
        closers.add(socket)
        Thread {
            runCatching {
                val packet = DatagramPacket(ByteArray(8192), 8192)
                socket.receive(packet)
                val reply = ("<e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\">" +
                    "<e:Body><d:ProbeMatches><d:ProbeMatch><d:Scopes>onvif://www.onvif.org/name/Garage onvif://www.onvif.org/hardware/Acme%209</d:Scopes>" +
                    "<d:XAddrs>http://127.0.0.1:8080/onvif/device_service</d:XAddrs></d:ProbeMatch></d:ProbeMatches></e:Body></e:Envelope>").toByteArray()
                socket.send(DatagramPacket(reply, reply.size, packet.socketAddress))
            }
        }.start()
        System.setProperty("onvif.discovery.address", "127.0.0.1")

        val activity = myCameras()
        activity.press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Looking for cameras on your home network…" in activity.screenTexts())
        activity.waitFor("Garage")
        assertTrue(activity.screenTexts().toString(), "127.0.0.1 · Acme 9" in activity.screenTexts())
        activity.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("Add camera", "Garage", "127.0.0.1", "admin")))
    }

    @Test
    fun aCamReportReachesTheTeamAsTheViewersMessage() {
        val session = AccountSession.get(org.robolectric.RuntimeEnvironment.getApplication())
        runBlocking { session.signIn("viewer@skyline.example", "viewer-secret", false) }
        val activity = webcams()
        // Down the grid to the report button under it; the dialog is about the selected cam
        activity.press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, *IntArray(4) { KEYCODE_DPAD_DOWN }, KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Report \u201cTimes Square\u201d or suggest a cam" in activity.screenTexts())
        activity.press(KEYCODE_DPAD_DOWN)
        listOf(KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_N).forEach { activity.press(it) }
        activity.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        repeat(20) { if (ShadowToast.getTextOfLatestToast() == null) { idle(); Thread.sleep(50) } }
        assertEquals("Sent. Thank you!", ShadowToast.getTextOfLatestToast())
        val sent = runBlocking { MessageLoader("viewer0001", MessageRepository(session)).load() }
        session.signOut()
        // The viewer's conversation may hold other tests' messages: the report is the newest
        assertEquals("Webcam: Times Square (ny-times-square, video tsqCam00001)\nfrozen", sent.maxBy { it.createdAt!! }.text)
    }

    @Test
    fun theCatalogDropsCamsWithoutAVideoAndFillsCountriesDefaults() {
        val catalog = app.feed.DestinationCatalog.parseCatalog(
            """{"countries": {"fr": [], "it": ["Italy", "Europe", "Europe/Rome"]},
                "cams": [["a", "A", "short", "fr", "", []], ["b", "B", "bbbbbbbbbbb", "it", "Rome", ["city"]], "not a cam"]}"""
        )
        assertEquals(listOf("b"), catalog.cams.map { it.id })
        assertEquals(listOf("city"), catalog.cams[0].categories)
        val france = catalog.countries.getValue("fr")
        assertEquals(listOf("FR", "UTC"), listOf(france.name, france.timezone))
        assertEquals("Europe/Rome", catalog.countries.getValue("it").timezone)
    }
}
