/*
 * Returns the given ViewParent's own parent, as a reusable function object.
 */
package app.view

import android.view.ViewParent

// Function reference to ViewParent.getParent.
object ViewParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(viewParent: ViewParent) = viewParent.parent
}
