/*
 * The integer kind chosen at construction decides how invoke treats its argument and target. Both
 * are cast to the type that kind expects, so a mismatch throws ClassCastException. Most kinds
 * write into target and return Unit. Kinds 0, 2 and 18 instead return an IntOffset, a
 * DisposableEffectResult and a Boolean. Kind 2 shares SharedText's single global listener slot
 * with any other instance using that kind.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntOffset
import app.feed.Category
import app.main.Entry
import app.main.NameStore
import app.main.isEligible
import app.shared.SharedText
import kotlin.math.roundToInt

/** Shared callback bodies that write UI events into [target], selected by [kind]. */
class StateUpdater(
    val kind: Int,
    val target: MutableState<Any?>
) : (Any?) -> Any? {
override fun invoke(value: Any?): Any? {
    when (kind) {
        // Offset modifier: stored position rounded to whole pixels
        0 -> {
            val position = target.value as Offset
            return IntOffset(position.x.roundToInt(), position.y.roundToInt())
        }

        // These kinds store the string unchanged.
        1, 3, 6, 7, 8, 12, 13, 20, 22, 28 -> target.value = value as String

        // DisposableEffect: follow the shared text and start from its current value
        2 -> {
            val listener = { text: String -> target.value = text }
            SharedText.listener = listener
            // The current shared text is copied right after registering, so target starts in sync
            // before the first callback.
            target.value = SharedText.current
            return (value as DisposableEffectScope).onDispose {
                // The slot is cleared only if it still holds this listener, so a newer
                // registration is not removed.
                if (SharedText.listener === listener) SharedText.listener = null
            }
        }

        // Input is truncated, so a 45-character string keeps only its first 30 characters.
        4, 5 -> target.value = (value as String).take(30)
        9 -> target.value = (value as String).take(500)
        27 -> target.value = (value as String).take(2000)

        // graphicsLayer: visible only while the flag is set
        10, 11, 17, 24 -> (value as GraphicsLayerScope).alpha = if (target.value as Boolean) 1.0f else 0.0f

        14 -> target.value = value as Boolean
        15, 16, 19, 23 -> target.value = (value as FocusState).isFocused
        // This is true only for an eligible entry while the flag in target is false.
        18 -> return isEligible(value as Entry) && !(target.value as Boolean)

        // Emits one CategoryChip per Category entry, all sharing the same target.
        21 -> (value as LazyListScope).items(Category.entries) { category ->
            CategoryChip(category, target)
        }

        25, 26 -> target.value = (value as FocusState).hasFocus

        else -> {
            // Every kind 0 through 28 is handled above, so only values outside that range reach
            // this branch, which stores a name in both target and NameStore.
            val name = value as String
            NameStore.cached = null
            target.value = name
            NameStore.name = name
        }
    }
    // Write-only kinds fall through to return Unit.
    return Unit
}
}
