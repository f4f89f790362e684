/*
 * Turns one MutableState into a setter callback: kind selects how the argument is cast and
 * converted before it is stored. An argument of the wrong type throws ClassCastException.
 */
package app.ui2

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.feed.FeedItem
import app.feed.HomeTab
import app.feed.NewsStory

class StateSetterLambda : Function1<Any?, Any?> {

    val kind: Int
    /** The MutableState whose `.value` is set. */
    val state: MutableState<Any?>

    constructor(slot: MutableState<Any?>, group: Int) {
        kind = group
        state = slot
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val item = p1 as FeedItem
                state.value = item
                return Unit
            }
            1 -> {
                val mode = p1 as HomeTab
                val s = mode.name
                state.value = s
                return Unit
            }
            2 -> {
                val story = p1 as NewsStory
                // Kinds 2 and 5 store the same (title, link) pair.
                state.value = Pair(story.title, story.link)
                return Unit
            }
            3, 4, 6, 11, 14, 15 -> {
                val s = p1 as String
                state.value = s
                return Unit
            }
            5 -> {
                val story = p1 as NewsStory
                state.value = Pair(story.title, story.link)
                return Unit
            }
            7 -> {
                // Kinds 7 and 8 leave state untouched and return a WebViewDisposer over it, tagged
                // 1 or 2.
                return WebViewDisposer(state, 1)
            }
            8 -> {
                return WebViewDisposer(state, 2)
            }
            9 -> {
                val view = p1 as WebView
                // This is a reference comparison, so state is cleared only if it still holds this
                // exact WebView; a different view stored since then is kept.
                if (state.value === view) {
                    state.value = null
                }
                return Unit
            }
            10 -> {
                val s = p1 as String
                // Keeps at most 24 characters, so a 30-character string is cut to its first 24.
                val shortened = s.take(24)
                state.value = shortened
                return Unit
            }
            else -> {
                // Any kind not listed above, including 12 and 13, expects a FocusState.
                val focus = p1 as FocusState
                val b = focus.hasFocus
                state.value = b
                return Unit
            }
        }
    }
}
