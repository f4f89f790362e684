/*
 * A single callback class whose kind picks its behaviour, and whose argument must match that kind
 * because each branch casts it. Kind 0 tracks isFocused and kind 1 tracks hasFocus; both store the
 * flag and run the action on gaining focus. Kind 2 handles a clock face, kind 3 fills a lazy list,
 * and any other kind registers overlay hooks and returns a cleanup object.
 */
package app.ui2

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.activity.helpers.ClearGlobalRefs
import app.settings.ToggleStateAction
import app.quran.SettingsRepository
import app.ui.ClockFace
import app.ui.ListIndexLambda
import app.ui.refs.FaceRunnable

class ScreenCallbacks2(
    val action: (() -> Unit)?,
    val state: MutableState<Any?>,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * This constructor always produces kind 3, the list builder.
     */
    constructor(state: MutableState<Any?>, action: (() -> Unit)?) : this(action, state, 3)

    override fun invoke(p1: Any?): Any? {

        when (kind) {
            0 -> {

                val focusState = p1 as FocusState

                state.value = focusState.isFocused

                if (focusState.isFocused) action?.invoke()

                return Unit
            }

            1 -> {

                val focusState = p1 as FocusState

                state.value = focusState.hasFocus

                if (focusState.hasFocus) action?.invoke()

                return Unit
            }

            2 -> {

                val face = p1 as ClockFace

                state.value = false

                action?.invoke()

                // The flag is cleared and the action runs at once; FaceRunnable runs on the main
                // thread 600 ms later.
                Handler(Looper.getMainLooper()).postDelayed(FaceRunnable(face), 600L)

                return Unit
            }

            3 -> {

                val scope = p1 as LazyListScope

                @Suppress("UNCHECKED_CAST")
                val list = (state.value as List<Any?>?)!!

                scope.items(
                    count = list.size,
                    key = null,
                    contentType = ListIndexLambda(24, list),
                    itemContent = { index -> SlotItem(list, index, action) }
                )

                return Unit
            }

            else -> {

                // KeyEventHandler6 invokes these hooks when back is released while its overlay is
                // shown.
                SettingsRepository.toggleAction = ToggleStateAction(state, 2)
                SettingsRepository.actionListener = action

                return ClearGlobalRefs()
            }
        }

    }
}
