/*
 * Implements many small callbacks in one class: kind selects the behaviour. Each behaviour either
 * writes the incoming value, or something derived from it, into the shared state, or reads that
 * state. Most branches cast the argument to a fixed type and throw ClassCastException on any other
 * type. Every branch except 16 returns Unit.
 */
package app.ui2

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.feed.LanguageEntry
import coil3.compose.AsyncImagePainter

class StateSetterLambda2(
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val entry = value as app.feed.LanguageEntry
                // Besides storing the entry, the shared focusKey is set from the entry's url.
                ResultListComponent.focusKey = "lit:${entry.url}"
                state.value = entry
            }
            // A nullable cast stores null as is, unlike the kinds on the next line.
            1, 2, 8, 9 -> state.value = value as String?
            3, 4, 5, 6, 14, 15, 17, 26, 27 -> state.value = value as String
            7 -> state.value = value as Boolean
            // Reads the state as a Boolean and makes the layer fully opaque when it is true and
            // fully transparent when it is false; the state is not written.
            10, 12, 21, 22 -> {
                val scope = value as GraphicsLayerScope
                scope.alpha = if (state.value as Boolean) 1f else 0f
            }
            11 -> {
                value as AsyncImagePainter.State.Error
                // The error value is only type-checked; the state is set to the Int 0.
                state.value = 0
            }
            13, 25 -> {
                val focusState = value as FocusState
                state.value = focusState.hasFocus
            }
            16 -> {
                value as DisposableEffectScope
                // Returns a disposer built over the same state instead of Unit.
                return WebViewDisposer(state, 0)
            }
            18 -> state.value = value as Float
            19, 20 -> {
                val scope = value as GraphicsLayerScope
                scope.alpha = if (state.value as Boolean) 1f else 0f
            }
            // Keeps at most the first 2000 characters; shorter strings are stored unchanged.
            23 -> state.value = (value as String).take(2000)
            // The fraction is turned into a truncated whole percent: 0.456 gives "Downloading
            // 45%".
            24 -> state.value = "Downloading ${((value as Float) * 100).toInt()}%"
            28 -> state.value = value as WebView
            else -> state.value = (value as ChoiceOption).name
        }
        return Unit
    }
}
