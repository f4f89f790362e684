package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

// Yields the view itself, then its children when it is a view group.
suspend fun SequenceScope<View>.viewChildren(view: View) {
    // Only direct children are yielded, so grandchildren are never visited.
    yield(view)
    if (view is ViewGroup) {
        yieldAll(view.children)
    }
}
