package app.view

import android.graphics.Rect
import android.view.View

// Posted to a view so it runs once the view is laid out. Kind 1 gives the view focus, so the
// remote starts on it; any other kind scrolls it into sight.
class ScrollRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> view.requestFocus()
            else -> view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height))
        }
    }
}
