// Stand-in for the Android-only AbstractComposeView of compose-ui (not in the desktop jar): a ViewGroup that holds a
// composition until it is disposed.
package androidx.compose.ui.platform

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composition

abstract class AbstractComposeView(context: Context) : ViewGroup(context) {
    private var composition: Composition? = null

    /** Disposes the composition this view holds; a later one starts afresh. */
    fun disposeComposition() {
        composition?.dispose()
        composition = null
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        getChildAt(0)?.layout(paddingLeft, paddingTop, right - left - paddingRight, bottom - top - paddingBottom)
    }
}
