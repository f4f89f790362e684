/*
 * Reacts to results of page scripts, picking a branch by kind. One branch enters fullscreen video
 * when the script reports success, one reads the page text aloud, and the last calls a stored
 * function when a check does not come back "true".
 */
package app.browser2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.speech.tts.TextToSpeech
import android.view.View
import android.webkit.ValueCallback
import android.widget.Toast
import org.json.JSONArray

class ScriptCallback(
    val kind: Int,
    val target: Any
) : ValueCallback<Any?> {
    override fun onReceiveValue(value: Any?) {
        when (kind) {
            0 -> {
                val b = target as BrowserActivity
                if ((value as String?)?.contains("ok") == true) {
                    // Fullscreen hides nexiView, the bar and the cursor, and gives focus to the
                    // web view so key presses reach the page.
                    b.fullscreenVideo = true
                    b.nexiView.visibility = View.GONE
                    b.bar.visibility = View.GONE
                    b.cursor.visibility = View.GONE
                    b.web.requestFocus()
                    b.showOsd("◀ ▶ skip 10 seconds · OK pause · Back to leave", 3500)
                } else {
                    Toast.makeText(b, "No video on this page yet. Start the video, then press ⛶.", Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                val b = target as BrowserActivity
                val raw = value as String?
                val extracted = runCatching { JSONArray("[$raw]").getString(0) }.getOrNull() ?: ""
                val text = extracted.trim()
                if (text.length == 0) {
                    Toast.makeText(b, "There's no text to read on this page.", Toast.LENGTH_SHORT).show()
                } else {
                    val speakTask = SpeechTask(b, text, 3)
                    // With no TextToSpeech yet, speaking waits for TtsInitListener to run the
                    // task; otherwise the task starts at once.
                    if (b.tts == null) {
                        b.tts = TextToSpeech(b, TtsInitListener(b, speakTask, 1))
                    } else {
                        speakTask.invoke()
                    }
                }
            }
            else -> {
                val b: State<*> = target as MutableState<*>
                // Any other result, including null, runs the function held in the state.
                if ((value as String?) != "true") {
                    (b.value as Function0<*>).invoke()
                }
            }
        }
    }
}
