package app.feed

import android.content.Context
import android.media.AudioManager
import android.view.KeyCharacterMap
import android.widget.Toast
import app.remote.RemoteControlServer
import app.shared.SharedText
import com.livetv.app.MainActivity

/**
 * What a paired phone asks of the TV, run on the main thread, by [kind]: 1 the volume ("up",
 * "down", "mute" or a level), 2 text typed on the phone, 3 spoken text, 4 a channel number, 5 the
 * pairing code to show (null when pairing is over).
 */
class DeviceAction(private val kind: Int, private val value: String?) : Runnable {
    override fun run() {
        val app = RemoteControlServer.app
        val activity = RemoteControlServer.currentActivity.get()
        when (kind) {
            1 -> {
                val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val stream = AudioManager.STREAM_MUSIC
                when (value) {
                    "up" -> audio.adjustStreamVolume(stream, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
                    "down" -> audio.adjustStreamVolume(stream, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
                    "mute" -> audio.adjustStreamVolume(stream, AudioManager.ADJUST_TOGGLE_MUTE, AudioManager.FLAG_SHOW_UI)
                    // A level is kept within what the stream allows; anything else does nothing.
                    else -> value?.toIntOrNull()?.let {
                        audio.setStreamVolume(stream, it.coerceIn(0, audio.getStreamMaxVolume(stream)), AudioManager.FLAG_SHOW_UI)
                    }
                }
            }
            2 -> {
                val text = value.orEmpty()
                SharedText.current = text
                // A box that follows the phone's text takes it; otherwise it is typed into the
                // focused box of the activity in front.
                val listener = SharedText.listener
                if (listener != null) {
                    listener(text)
                } else if (activity != null) {
                    KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())
                        ?.forEach { activity.dispatchKeyEvent(it) }
                }
            }
            // Spoken text searches the channels, as the TV's own voice search does.
            3 -> (activity as? MainActivity)?.playerViewModel?.searchChannels(value.orEmpty())
            4 -> (activity as? MainActivity)?.playerViewModel?.let { vm ->
                vm.channelNumberInput.value = value.orEmpty()
                vm.tuneToZapNumber()
            }
            else -> {
                shown?.cancel()
                shown = value?.let {
                    Toast.makeText(app, "Pairing code for your phone: $it", Toast.LENGTH_LONG).apply { show() }
                }
            }
        }
    }

    companion object {
        /** The pairing code's toast while it shows. */
        private var shown: Toast? = null
    }
}
