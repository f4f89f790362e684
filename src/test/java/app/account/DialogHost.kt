package app.account

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.screenTexts
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Shows [content] (a dialog the settings hub opens) in an Activity of its own, as the hub would
 * over the main screen, and drives it with the remote's keys. [open] is false once the dialog
 * asked to close.
 */
class DialogHost(content: @Composable (onDismiss: () -> Unit) -> Unit) {
    val open = mutableStateOf(true)
    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also { host ->
        host.setContent { if (open.value) content { open.value = false } }
    }

    init {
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
    }
}
