/*
 * Checks that preferences are backed up to and restored from the account, against the server
 * started before each test. The first test signs in, writes weather settings of every
 * SharedPreferences value type, and backs them up through the access dialog driven by remote keys.
 * It then wipes them and restores them through the same dialog. The second test checks the
 * messages given when no backup exists and after signing out. Each test ends by signing out.
 */
package app.account

import android.content.Context
import android.view.KeyEvent
import androidx.compose.runtime.currentComposer
import app.ui2.TvScreens
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BackupRobolectricTest {
    private val context get() = DialogHost.context
    private val session get() = AccountSession.get(context)

    @Before
    fun server() = StandInServer.start()

    @After
    fun signOut() = session.signOut()

    @Test
    fun theSettingsAreBackedUpAndRestoredFromTheAccount() {
        runBlocking { session.signIn("backer@skyline.example", "backup-pass", true) }
        // One value of each SharedPreferences type, so the restore is checked for strings, ints,
        // booleans, floats, longs and string sets.
        val weather = context.getSharedPreferences("weather", Context.MODE_PRIVATE)
        weather.edit().putString("city", "Hamilton").putInt("days", 5).putBoolean("metric", true)
            .putFloat("zoom", 1.5f).putLong("at", 42L).putStringSet("saved", setOf("a", "b")).commit()
        // A browser key is written so that the test can show it is left out of the backup.
        context.getSharedPreferences("browser", Context.MODE_PRIVATE).edit().putString("nexiLogin", "secret").commit()

        val host = DialogHost { onDismiss -> TvScreens.AccessDialog(onDismiss, currentComposer, 0) }
        // The two password fields, then the buttons' row, which takes the focus at Sign out; Back up is two left
        repeat(4) { host.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        // Two Lefts from Sign out reach Back up, and Center presses it.
        host.press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER)
        host.waitFor("the backup") { "Your settings are backed up." in host.texts() }

        // Changing the city and emptying the browser file means only the restore can bring back
        // the values checked below.
        weather.edit().clear().putString("city", "Toronto").commit()
        context.getSharedPreferences("browser", Context.MODE_PRIVATE).edit().clear().commit()
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        // The count of six matches the six weather keys written above, so the browser key is not
        // part of it.
        host.waitFor("the restore") { "6 settings restored." in host.texts() }
        assertEquals("Hamilton", weather.getString("city", null))
        assertEquals(5, weather.getInt("days", 0))
        assertTrue(weather.getBoolean("metric", false))
        assertEquals(1.5f, weather.getFloat("zoom", 0f))
        assertEquals(42L, weather.getLong("at", 0L))
        assertEquals(setOf("a", "b"), weather.getStringSet("saved", null))
        // Keys of the browser's assistant are not backed up.
        assertNull(context.getSharedPreferences("browser", Context.MODE_PRIVATE).getString("nexiLogin", null))
    }

    @Test
    fun withoutABackupNothingIsRestored() {
        runBlocking { session.signIn("nobackup@skyline.example", "backup-pass", true) }
        // The result is the message meant for the user, compared word for word.
        assertEquals("There is no backup yet.", runBlocking { app.ui2.restorePreferences(context, session) })
        session.signOut()
        // After signing out, the backup's message must not report success.
        assertFalse(runBlocking { app.ui2.backUpPreferences(context, session) }.contains("backed up"))
    }
}
