/*
 * Holds four one-argument callbacks behind an integer kind, each reading the same enabled flag and
 * target slot differently. Kind 0 switches the player controller, and kind 1 fills a list scope
 * with the options. Kind 2 and the else branch change shared or activity state right away and
 * return an object built from ResetStateAction or OrientationRestorer. The secondary constructor
 * puts the option list in target and fixes kind to 1.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import android.app.Activity
import app.ui.ListIndexLambda
import app.ui.ListKeyLambda
import app.ui2.OrientationRestorer
import app.ui2.ResetStateAction
import app.ui2.StateUpdateLambda
import app.ui2.ToggleItemComposable

/** Shared action class: controller toggle on the player view (0), option list (1),
 *  listener registration effect (2) and landscape lock effect (else). */
class PlayerControlsAction(
    val enabled: Boolean,
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    constructor(options: List<*>, enabled: Boolean) : this(enabled, options, 1)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? = when (kind) {

    0 -> {
            val hidden = enabled
            val overlay = target
            val view = p1 as app.review.C_2
            // The controller is used only when enabled is false and target is null; either one
            // alone turns it off.
            view.setUseController(!(hidden || overlay != null))
            Unit
        }
    1 -> {
            val options = target as List<*>
            val showSelection = enabled
            val scope = p1 as x.e_2
            val keyOf = ItemKeyFunction(19)
            // The item count, key lambda and content-type lambda all read the same options list,
            // so they stay aligned by index.
            val size = options.size
            val key = ListKeyLambda(27, keyOf, options)
            val contentType = ListIndexLambda(15, options)
            val content = ToggleItemComposable(options, showSelection)
            scope.n(size, key, contentType, Y.f(content, true, -632812321))
            Unit
        }
    2 -> {
            val active = enabled
            val targetState = target as MutableState<Any?>
            p1 as Q.E_2
            // With active true the listener becomes a lambda that writes into the target state;
            // with false it is cleared to null.
            AppHelper.listener = if (active) StateUpdateLambda(targetState, 22) else null
            ResetStateAction(4)
        }
    else -> {
            val landscape = enabled
            val activity = target as Activity
            p1 as Q.E_2
            // When landscape is false the requested orientation is left unchanged.
            if (!landscape) {
                ResetStateAction(5)
            } else {
                // Remember the previous orientation so it can be restored on dispose
                val previous = activity.requestedOrientation
                activity.requestedOrientation = 6
                OrientationRestorer(activity, previous)
            }
        }
    }
}
