package app.ui2

import android.view.View
import android.view.ViewGroup

/** A view the home screen keeps in its composition (made elsewhere, e.g. a preloaded player view). */
class ViewSlot(val view: View)

/**
 * The AndroidView callbacks of a [ViewSlot]: kind 0 is the factory, which hands over the slot's
 * view (taken out of any parent it still has); any other kind is onRelease, which takes the view
 * out of its parent again, so the slot can be shown anew later.
 */
class ViewSlotBinding(private val slot: ViewSlot, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val view = slot.view
        (view.parent as? ViewGroup)?.removeView(view)
        return if (kind == 0) view else Unit
    }
}
