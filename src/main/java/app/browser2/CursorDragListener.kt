/*
 * Tells a finger drag on the Nexi view apart from a plain tap. It stores the start position in the
 * Ref holders that it shares with its creator.
 */
package app.browser2

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

// Drags Nexi around; a tap without movement opens its menu.
internal class CursorDragListener(
    val startX: Ref.FloatRef,
    val startY: Ref.FloatRef,
    val viewX: Ref.FloatRef,
    val viewY: Ref.FloatRef,
    val moved: Ref.BooleanRef,
    val browser: BrowserActivity
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val ev: MotionEvent = event
        val action: Int = ev.actionMasked
        // Action 0 is ACTION_DOWN: it records the finger and view positions and resets the moved
        // flag.
        if (action == 0) {
            startX.element = ev.rawX
            startY.element = ev.rawY
            viewX.element = v.getX()
            viewY.element = v.getY()
            moved.element = false
            return true
        }
        // Action 1 is ACTION_UP; only this final move call passes true.
        if (action == 1) {
            if (moved.element) {
                browser.moveNexi(v.getX(), v.getY(), true)
                return true
            }
            browser.showNexiMenu()
            return true
        }
        if (action != 2) {
            return true
        }
        val dx: Float = ev.rawX - startX.element
        val abs: Float = Math.abs(dx)
        val abs2: Float = Math.abs(ev.rawY - startY.element)
        // Uses the sum of the x and y distances. For example, 5 px across and 4 px down gives 9,
        // which counts as a drag only if it is over browser.dp(8).
        val distance: Float = abs + abs2
        val threshold: Float = browser.dp(8).toFloat()
        if (distance > threshold) {
            moved.element = true
        }
        // Once set, moved stays true until the next finger-down, so small jitter later in the drag
        // still moves the view.
        if (moved.element) {
            // The new position is the view's start position plus the finger's offset from where it
            // went down.
            browser.moveNexi(ev.rawX + viewX.element - startX.element, ev.rawY + viewY.element - startY.element, false)
        }
        return true
    }
}
