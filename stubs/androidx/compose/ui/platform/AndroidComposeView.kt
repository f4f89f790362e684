// Stand-in for the Android-only AndroidComposeView of compose-ui (not in the desktop jar): the ViewGroup that hosts
// a composition in the Android view tree and answers the focus queries of its focus owner.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.LifecycleOwner

class AndroidComposeView(context: Context) : ViewGroup(context) {
    /** The owner of the Compose focus tree this view hosts; null while none is attached. */
    internal var focusOwner: FocusOwner? = null

    /** The owners of the view tree this view is attached to. */
    class ViewTreeOwners(val lifecycleOwner: LifecycleOwner)

    /**
     * The bounds of what has focus, in this view's coordinates: the focused Compose node's rect while this view
     * itself is focused, else the focused child view's bounds (null when nothing inside has focus).
     */
    fun onFetchFocusRect(): Rect? =
        if (isFocused) {
            focusOwner?.getFocusRect()
        } else {
            findFocus()?.calculateBoundingRectRelativeTo(this)
        }

    private fun View.calculateBoundingRectRelativeTo(view: View): Rect {
        val location = IntArray(2)
        getLocationInWindow(location)
        val xInWindow = location[0]
        val yInWindow = location[1]
        view.getLocationInWindow(location)
        val x = (xInWindow - location[0]).toFloat()
        val y = (yInWindow - location[1]).toFloat()
        return Rect(x, y, x + width, y + height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }
    }
}
