/*
 * Routes a colour-picker result to a theme setting on the view model, or, for any kind above 8,
 * acts as a key listener. Kinds 0, 1, 3, 4, 6, 7 and 8 pass the colour to setCustomSlotColor under
 * a fixed slot name. Kinds 2 and 5 pass it to setCustomColors in the first or second position,
 * with null in the other. Colour branches return Unit; the key branch returns a Boolean telling
 * Compose whether the event was consumed.
 */
package app.settings

import android.view.KeyEvent
import androidx.compose.ui.graphics.Color

internal class LetterClickHandler(
    private val kind: Int,
    private val handler: QuranViewModel,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val color = p1 as Color
            handler.setCustomSlotColor("letterCard", color)
            Unit
        }

        1 -> {
            val color = p1 as Color
            handler.setCustomSlotColor("letterText", color)
            Unit
        }

        2 -> {
            val color = p1 as Color
            // The colour goes in the first position with the second null; kind 5 below is the
            // mirror case.
            handler.setCustomColors(color, null)
            Unit
        }

        3 -> {
            val color = p1 as Color
            handler.setCustomSlotColor("card", color)
            Unit
        }

        4 -> {
            val color = p1 as Color
            handler.setCustomSlotColor("arabic", color)
            Unit
        }

        5 -> {
            val color = p1 as Color
            handler.setCustomColors(null, color)
            Unit
        }

        6 -> {
            val color = p1 as Color
            handler.setCustomSlotColor("accent", color)
            Unit
        }

        7 -> {
            val color = p1 as Color
            handler.setCustomSlotColor("highlight", color)
            Unit
        }

        8 -> {
            val color = p1 as Color
            handler.setCustomSlotColor("bar", color)
            Unit
        }

        else -> {
            // Media play/pause keys toggle playback once per press.
            val native_ = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent as KeyEvent
            // A null keyCode is never in the set, so such events fall through to false.
            if (native_?.keyCode in setOf(
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                    KeyEvent.KEYCODE_MEDIA_PLAY,
                    KeyEvent.KEYCODE_MEDIA_PAUSE,
                )
            ) {
                // Only the initial press acts: key-up and auto-repeated downs (repeatCount above
                // 0) trigger nothing, so holding the key calls skipToNext once.
                if (native_!!.action == KeyEvent.ACTION_DOWN && native_.repeatCount == 0) {
                    handler.playback.skipToNext()
                }
                // All three media keys, up events included, are consumed; any other key returns
                // false and passes on.
                true
            } else false
        }
    }
}
