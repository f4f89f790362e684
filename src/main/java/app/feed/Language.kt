/*
 * Implements a single Function1 whose behaviour is fixed by the arity given at construction, with
 * target holding the object that behaviour acts on. Each case casts both p and target to the types
 * it expects, so a mismatched pairing throws ClassCastException. The cases cancel a signal, react
 * to focus or key events, set layer alpha, write a prefixed label into RecentIds.subtitle, or
 * toggle pointer interception.
 */
package app.feed

import android.os.CancellationSignal
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.PointerInteropFilter
import app.ui2.RecentIds

// One function object shared by several callbacks; [arity] selects what [invoke] does.
class FeedCallback(val arity: Int, var target: Any?) : Function1<Any?, Any?> {

    /**
     * Arity 7 falls to the else branch; with a null target, the pointer update is skipped until
     * target is assigned.
     */
    constructor() : this(7, null)

    /**
     * The scope argument is not stored; only the focus requester becomes the target, for the
     * back-key case.
     */
    constructor(layoutPadding: BoxWithConstraintsScope, target: FocusRequester) : this(3, target)

    override operator fun invoke(p: Any?): Any? {
        when (arity) {
            0 -> { (target as CancellationSignal).cancel(); return Unit }
            1 -> {
                // For example, a stored 2 becomes 3 each time focus is gained, and losing focus
                // leaves it unchanged.
                val isValueChange = (p as FocusState).isFocused
                // Counts only when isFocused is true, and the stored value must be a Number.
                if (isValueChange) (target as MutableState<Any?>).value = 1 + ((target as MutableState<Any?>).value as Number).toInt()
                return Unit
            }

            2 -> {
                val animationState = target as State<Any?>?
                (p as GraphicsLayerScope).alpha = if (animationState!!.value as Boolean) 1f else 0f
                return Unit
            }

            3 -> {
                val event = (p as KeyEvent)
                // Focus is requested only on key up, while any other key returns false so it keeps
                // propagating.
                if (event.key == Key.Back) {
                    // A matching key is always consumed. Only action value 1 calls requestFocus(),
                    // and any failure there is ignored.
                    if (event.type == KeyEventType.KeyUp) {
                        val requester = target as FocusRequester
                        runCatching { requester.requestFocus() }
                    }
                    return true
                }
                return false
            }

            4 -> {
                val event = (p as KeyEvent)
                // The action runs only on key down, yet every event, key up included, is reported
                // as consumed.
                if (event.type == KeyEventType.KeyDown) (target as () -> Unit)()
                return true
            }

            5 -> {
                if ((p as FocusState).isFocused) RecentIds.subtitle = "menu:" + (target as String)
                return Unit
            }

            6 -> {
                if ((p as FocusState).isFocused) RecentIds.subtitle = "cam:" + (target as Cam).id
                return Unit
            }

            else -> {
                val value = p as Boolean
                (target as PointerInteropFilter?)?.disallowIntercept = value
                return Unit
            }
        }
    }
}
