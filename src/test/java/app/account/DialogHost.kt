package app.account

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.clickText
import androidx.activity.compose.screenTexts
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import app.activity.helpers.MainMenuAction
import com.livetv.app.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives a dialog of the settings hub with the remote's keys: [fromHub] opens it from the main
 * screen's hub, as a viewer does; the constructor shows [content] alone in an Activity of its own.
 * [open] is false once such a dialog asked to close.
 */
class DialogHost private constructor(val activity: ComponentActivity) {
    val open = mutableStateOf(true)

    constructor(content: @Composable (onDismiss: () -> Unit) -> Unit) : this(Robolectric.buildActivity(ComponentActivity::class.java).setup().get()) {
        activity.setContent { if (open.value) content { open.value = false } }
        idle()
    }

    fun texts(): List<String> = activity.screenTexts()

    fun press(vararg codes: Int) = codes.forEach { code ->
        val now = SystemClock.uptimeMillis()
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    /** Types [text] key by key into the focused field (lower-case letters, digits, @ . - and space). */
    fun type(text: String) = text.forEach { c ->
        press(when (c) {
            in 'a'..'z' -> KeyEvent.KEYCODE_A + (c - 'a')
            in '0'..'9' -> KeyEvent.KEYCODE_0 + (c - '0')
            '@' -> KeyEvent.KEYCODE_AT
            '.' -> KeyEvent.KEYCODE_PERIOD
            '-' -> KeyEvent.KEYCODE_MINUS
            ' ' -> KeyEvent.KEYCODE_SPACE
            else -> error("no key for $c")
        })
    }

    /** Lets the app's time pass while requests to the stand-in server finish. */
    fun idle(ms: Long = 500) {
        repeat(4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 4))
            Thread.sleep(40)
        }
    }

    /** Waits (app time and real time) until [check] holds. */
    fun waitFor(what: String, check: () -> Boolean) {
        repeat(60) {
            if (check()) return
            idle()
        }
        error("$what did not happen: ${texts()}")
    }

    companion object {
        val context: Context get() = RuntimeEnvironment.getApplication()

        /** The main screen past its splash, its top bar's Settings and the hub's [row] picked. */
        fun fromHub(row: String) = DialogHost(Robolectric.buildActivity(MainActivity::class.java).setup().get()).apply {
            MainMenuAction(activity as MainActivity, 27).invoke()
            idle(1500)
            for (text in listOf("Settings", row)) {
                check(activity.clickText(text)) { "no \"$text\": ${texts()}" }
                idle()
            }
        }
    }
}
