/*
 * A single (Any?) -> Any? function object whose behaviour is chosen by the kind passed to its
 * constructor. Each call casts arg to the type its case expects, so passing the wrong type throws
 * ClassCastException. Most cases return a derived value such as a prefixed string, a span, a flag
 * or a field of the argument. Cases 1 and 19 return lazy sequence results. Cases 4 and 5 destroy a
 * WebView. Case 1 builds nested MultiLambda-style mappers through ItemMapper, so ItemMapper kinds
 * must keep the signatures it casts them to.
 */
package app.ui2

import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.DisposableEffectResult
import app.browser2.SentQuestion
import app.feed.Cam
import app.feed.Channel
import app.feed.CountryInfo
import app.feed.Show
import app.quran.ReviewItem
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher

// Several single-argument lambdas merged into one class; kind picks the body.
class MultiLambda(private val kind: Int) : (Any?) -> Any? {
    /**
     * view and target start null on every call; only the WebView cases and case 22 read them.
     */
    override fun invoke(arg: Any?): Any? {
        val mode = kind
        var view: WebView? = null
        var target: Any? = null
        val isTrue = true
        val unit = Unit
        when (mode) {
            0 -> {
                val text = arg as String
                return "group:".plus(text)
            }
            1 -> {
                val shelf = arg as VodShelf
                // Movies pass through the ItemMapper(23) filter, while series, shows and kids are
                // joined in that order and expanded through ItemMapper(24).
                val movies = shelf.movies.asSequence().filter(ItemMapper(23) as (Channel) -> Boolean)
                val others = (shelf.series + shelf.shows + shelf.kids).asSequence()
                val mapper = ItemMapper(24)
                // The result is a lazy sequence with all filtered movies first, then the expanded
                // items of the other shelves; nothing runs until it is iterated.
                val parts = sequenceOf(movies, others.flatMap(mapper as (Show) -> Sequence<Any?>))
                return parts.flatten()
            }
            2 -> {
                return object : DisposableEffectResult {
                    override fun dispose() {}
                }
            }
            3 -> return unit
            4 -> {
                val child = arg as View
                // Views that are not WebViews are ignored and Unit is returned.
                if (child is WebView) {
                    view = child
                    target = view
                }
                if (target != null) {
                    // target is only set together with view, so a non-null target means view holds
                    // the WebView to destroy.
                    view!!.destroy()
                }
                return unit
            }
            5 -> {
                val child = arg as View
                if (child is WebView) {
                    view = child
                    target = view
                }
                if (target != null) {
                    view!!.destroy()
                }
                return unit
            }
            6 -> {
                val scope = arg as LazyGridItemSpanScope
                // Returning the scope's maxLineSpan makes the grid item fill a whole row.
                return GridItemSpan(scope.maxLineSpan)
            }
            7 -> {
                val cam = arg as Cam
                return "cam:" + cam.id
            }
            8 -> {
                val pair = arg as Pair<*, *>
                return (pair.first as CountryInfo).name
            }
            9 -> {
                val triple = arg as Triple<*, *, *>
                return triple.first
            }
            10 -> return unit
            11 -> {
                val question = arg as SentQuestion
                val asked = question.question
                val answer = question.answer
                // A blank answer, including one of only spaces, shows the waiting text instead of
                // the answer line.
                return "\u2753 " + asked + "\n" +
                    (if (!answer.isBlank()) "\ud83e\udd89 ".plus(answer) else "\u23f3 Our team is on it.")
            }
            12 -> {
                val triple = arg as Triple<*, *, *>
                // The second element must be a Number. For example, 1 gives false and 2 or more
                // gives true.
                return if ((triple.second as Number).toInt() < 2) false else isTrue
            }
            13 -> {
                val triple = arg as Triple<*, *, *>
                val url = triple.first as String
                var label = triple.third as String
                if (label.isBlank()) {
                    // A blank label falls back to the URL's host, or to an empty string when the
                    // URL has no host.
                    label = Uri.parse(url).host ?: ""
                }
                return Pair(label, url)
            }
            14 -> {
                val text = arg as String
                return "\u2022 ".plus(text)
            }
            15 -> {
                val text = arg as String
                return "\u2022 ".plus(text)
            }
            16 -> {
                val match = arg as MatchResult
                return match.value.trim().toString()
            }
            17 -> {
                val text = arg as String
                // Only the empty string gives false; a string of spaces still gives true.
                return if (text.length <= 0) false else isTrue
            }
            // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 up to
            // Int.MAX_VALUE, never overflowing.
            18 -> return Random.nextInt(2147418112) + 65536
            19 -> {
                val sequence = arg as Sequence<*>
                return sequence.iterator()
            }
            // Case 20 does nothing and falls through to return arg unchanged.
            20 -> {}
            21 -> {
                // Returns true only for a null argument.
                return if (arg != null) false else isTrue
            }
            22 -> {
                val element = arg as CoroutineContext.Element
                // target is still null here, so non-dispatcher elements map to null.
                return if (element is CoroutineDispatcher) element else target
            }
            23 -> return arg
            24 -> return unit
            25 -> {
                val entry = arg as Map.Entry<*, *>
                // For example, an entry with key a and value 1 becomes a:1.
                return "${entry.key}:${entry.value}"
            }
            26 -> {
                val entry = arg as Map.Entry<*, *>
                return "${entry.key}:${entry.value}"
            }
            27 -> {
                val item = arg as ReviewItem
                return item.key()
            }
            28 -> {
                val item = arg as ReviewItem
                return item.surah
            }
            else -> {
                // Every kind from 29 up, and any negative kind, reads from of a ReviewItem.
                val item = arg as ReviewItem
                return item.from
            }
        }
        return arg
    }
}
