/*
 * Drives the app's remote-control server end to end from a socket on the loopback address. Phone
 * sends newline-ended, tab-separated lines to RemoteControlServer.port and reads the replies. idle
 * advances the main looper so the activity handles what the server posts. Each test first brings
 * MainActivity to its main screen and pairs through HELLO, NEEDCODE, PAIR, TOKEN and WELCOME. It
 * then checks the effects in shared preferences, toasts, audio volume, SharedText and PlanCatalog.
 * PlanCatalog.dismiss runs after every test, since a test may leave a plan requested.
 */
package app.remote

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.feed.Channel
import app.shared.SharedText
import com.livetv.app.MainActivity
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.Socket
import java.time.Duration
import kotlinx.coroutines.flow.update
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The test is the phone: a socket on this machine speaks the remote's protocol to the running app. */
@RunWith(RobolectricTestRunner::class)
class RemoteControlRobolectricTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private class Phone : AutoCloseable {
        // The server starts with the app, on its own thread; it may still be binding.
        private val socket = (1..50).firstNotNullOf { runCatching { Socket("127.0.0.1", RemoteControlServer.port) }.getOrNull() ?: run { Thread.sleep(100); null } }
        private val input = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
        private val output = OutputStreamWriter(socket.getOutputStream(), Charsets.UTF_8)

        // A five-second read timeout, so a missing reply makes hear throw instead of hanging the
        // test.
        init { socket.soTimeout = 5000 }

        fun say(vararg parts: String) {
            // Parts are not escaped, so a tab inside a part splits it into more fields on the
            // server's side. "hello\tthere" arrives as two fields, and SharedText.current ends as
            // "hello".
            output.write(parts.joinToString("\t") + "\n")
            output.flush()
        }

        // readLine returns null at the end of the stream, so a closed connection fails here rather
        // than returning an empty list.
        fun hear(): List<String> = input.readLine().split('\t')

        /** Pairs with the code the TV shows; the token it gets. */
        fun pair(): String {
            // The empty third field is an empty token, which the server answers with NEEDCODE. The
            // code is then read from RemoteControlServer in this process.
            say("HELLO", "phone", "")
            assertEquals(listOf("NEEDCODE"), hear())
            say("PAIR", RemoteControlServer.pairingCode!!)
            val token = hear()
            assertEquals("TOKEN", token[0])
            assertEquals("WELCOME", hear()[0])
            return token[1]
        }

        override fun close() = socket.close()
    }

    /**
     * Runs main-looper work due within 300 ms of Robolectric's clock, such as toasts and key
     * dispatch posted by the server.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * One controller per test instance, so setup in mainScreen and pause in the last test act on
     * the same activity.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java)

    private fun mainScreen(): MainActivity {
        val activity = main.setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        idle()
        return activity
    }

    @After
    fun reset() = PlanCatalog.dismiss()

    @Test
    fun aPhonePairsWithTheShownCodeAndItsKeysReachTheScreen() {
        val activity = mainScreen()
        Phone().use { phone ->
            phone.say("HELLO", "phone", "")
            assertEquals(listOf("NEEDCODE"), phone.hear())
            // The toast with the code is posted to the main looper, so the looper must idle before
            // the toast can be read.
            idle()
            val code = RemoteControlServer.pairingCode!!
            assertEquals("Pairing code for your phone: $code", ShadowToast.getTextOfLatestToast())
            phone.say("PAIR", code)
            val token = phone.hear()
            assertEquals("TOKEN", token[0])
            assertEquals("WELCOME", phone.hear()[0])
            // The token the phone received must be in the "tokens" set of "nextgen_remote". The
            // reconnect below reads it back from there.
            assertTrue(app.getSharedPreferences("nextgen_remote", Context.MODE_PRIVATE).getStringSet("tokens", null)!!.contains(token[1]))
            // A code is cleared once it has been used.
            assertNull(RemoteControlServer.pairingCode)
            // Modes, Library, Guide, then Games: the locked entry asks for its plan.
            repeat(3) { phone.say("KEY", "22") }
            phone.say("KEY", "23")
            // KEY gets no reply. The PONG shows the server has read every line sent before PING.
            phone.say("PING")
            assertEquals(listOf("PONG"), phone.hear())
            idle()
            assertEquals("Games", PlanCatalog.requested.value)
        }
        // A known phone is welcomed at once.
        val token = app.getSharedPreferences("nextgen_remote", Context.MODE_PRIVATE).getStringSet("tokens", null)!!.first()
        Phone().use { phone ->
            phone.say("HELLO", "phone", token)
            assertEquals("WELCOME", phone.hear()[0])
        }
        activity.finish()
    }

    @Test
    fun aWrongCodeIsRefusedAndOnlyAPairedPhoneIsObeyed() {
        mainScreen()
        Phone().use { phone ->
            phone.say("HELLO", "phone", "unknown-token")
            assertEquals(listOf("NEEDCODE"), phone.hear())
            val code = RemoteControlServer.pairingCode!!
            // Adding one modulo 10000 and padding to four digits always gives a different
            // four-digit code: "0042" becomes "0043", and "9999" becomes "0000".
            phone.say("PAIR", ((code.toInt() + 1) % 10000).toString().padStart(4, '0'))
            assertEquals(listOf("BADCODE"), phone.hear())
            // The code allowed one attempt.
            assertNull(RemoteControlServer.pairingCode)
            // The real code is refused now too, because the failed attempt cleared it.
            phone.say("PAIR", code)
            assertEquals(listOf("BADCODE"), phone.hear())
            // Unpaired, commands get no answer; PING still does.
            phone.say("LIST")
            phone.say("PING")
            assertEquals(listOf("PONG"), phone.hear())
            // After five wrong codes even the shown one is refused, for a minute.
            repeat(5) {
                // Each HELLO with an unknown token issues a new code, so pairingCode is non-null
                // again when it is read after the loop.
                phone.say("HELLO", "phone", "unknown-token")
                assertEquals(listOf("NEEDCODE"), phone.hear())
                phone.say("PAIR", "x")
                assertEquals(listOf("BADCODE"), phone.hear())
            }
            phone.say("HELLO", "phone", "unknown-token")
            assertEquals(listOf("NEEDCODE"), phone.hear())
            phone.say("PAIR", RemoteControlServer.pairingCode!!)
            assertEquals(listOf("BADCODE"), phone.hear())
            // The block ends by the main looper's clock, so idling 61 seconds lets phone.pair
            // succeed with a fresh code.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            phone.pair()
        }
    }

    @Test
    fun aPairedPhoneListsTheChannelsAndControlsTheTv() {
        val activity = mainScreen()
        // Puts the channels straight into the player's UI state, and LIST answers from this list.
        activity.playerViewModel.uiState.update {
            it.copy(channels = listOf(Channel("News One", "https://tv.example/1.m3u8", logo = "https://tv.example/1.png", number = 1), Channel("Sport Two", "https://tv.example/2.m3u8", number = 2)))
        }
        Phone().use { phone ->
            phone.pair()
            phone.say("LIST")
            // Each channel is a CH line of number, name and logo. A channel with no logo sends an
            // empty field, and END closes the list.
            assertEquals(listOf("CH", "1", "News One", "https://tv.example/1.png"), phone.hear())
            assertEquals(listOf("CH", "2", "Sport Two", ""), phone.hear())
            assertEquals(listOf("END"), phone.hear())

            val audio = app.getSystemService(AudioManager::class.java)!!
            // VOL sets STREAM_MUSIC to 5, GO asks for channel 9, which the list lacks, and SAY
            // looks up a channel by name. None of them replies.
            phone.say("VOL", "5")
            phone.say("GO", "9")
            phone.say("SAY", "weather")
            phone.say("TEXT", "hello\tthere")
            // A blank line is ignored; the connection stays.
            phone.say("")
            phone.say("PING")
            assertEquals(listOf("PONG"), phone.hear())
            idle()
            assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
            // Both refusals were toasted, and the "weather" one came last.
            assertTrue(ShadowToast.shownToastCount() >= 2)
            assertEquals("No channel called \"weather\"", ShadowToast.getTextOfLatestToast())
            assertTrue(ShadowToast.showedToast("No channel 9"))
            assertEquals("hello", SharedText.current)
        }
        // With no activity in front, keys are refused.
        main.pause()
        Phone().use { phone ->
            phone.pair()
            phone.say("KEY", "19")
            assertEquals(listOf("AWAY"), phone.hear())
        }
    }
}
