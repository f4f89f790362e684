/*
 * Dispatches one callback object over several behaviours chosen by kind, with first and second
 * holding that kind's inputs and invoke's argument supplying the event. Kinds 1, 2 and 4 read a
 * KeyEvent and return true only when a KeyDown on a handled key was consumed. Kind 0 updates a
 * shared per-channel count map, kind 3 reacts to a focus change, and the remaining kinds cancel an
 * OkHttp call. The casts rely on kind matching the argument types, so a mismatch fails with
 * ClassCastException.
 */
package app.ui2

import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.Key
import C0.f0_2
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.internal.connection.RealCall

/**
 * Shared callback whose behaviour is picked by [kind]: a disposable effect that counts
 * users per channel, key handlers, a focus listener and a silent cancellation.
 */
class KeyEventHandler(val kind: Int, val first: Any, val second: Any?) : (Any?) -> Any? {

override fun invoke(it_arg: Any?): Any? {
    // Kinds above 4 call cancel() and swallow any throwable; kind 3 and those kinds return Unit.
    when (kind) {

        0 -> {
            val counts = first as SnapshotStateMap<String, Int>
            val channel = second as Channel
            val key = channel.url
            // A URL not yet in the map starts from 0, so its first use stores 1 and a second use
            // stores 2. Counts are keyed by URL, so two Channel objects with the same URL share
            // one count.
            counts[key] = (counts[key] ?: 0) + 1
            return f0_2(5, counts, channel)
        }
        1 -> {
            val e = (it_arg as KeyEvent)
            val focusManager = first as FocusManager
            // Keys act only on KeyDown; any other event returns false and is not consumed.
            if (e.type == KeyEventType.KeyDown) {
                val code = e.key
                when {
                    code == Key.DirectionDown -> focusManager.moveFocus(FocusDirection.Down)
                    code == Key.DirectionUp -> focusManager.moveFocus(FocusDirection.Up)
                    // The key is still consumed when second is null and no keyboard is shown,
                    // because this branch falls through to return true.
                    code == Key.DirectionCenter || code == Key.Enter || code == Key.NumPadEnter -> (second as SoftwareKeyboardController?)?.show()
                    else -> return false
                }
                return true
            }
            return false
        }
        2 -> {
            val scope = first as CoroutineScope
            val e = (it_arg as KeyEvent)
            val state = second as ScrollState
            if (e.type == KeyEventType.KeyDown) {
                val code = e.key
                when {
                    // Both scroll actions are launched in scope and not awaited, so the handler
                    // returns true at once while the scroll runs.
                    code == Key.DirectionDown -> scope.launch { scrollToStartEffect(state) }
                    code == Key.DirectionUp -> scope.launch { animateOffsetJob(state) }
                    else -> return false
                }
                return true
            }
            return false
        }
        3 -> {
            // This acts only when focus is gained and the stored query differs from first, so
            // repeated focus events with the same query write nothing. When it does act, both the
            // field state and ResultListComponent.lastQuery receive first.
            if ((it_arg as FocusState).isFocused && (second as MutableState<String>).value != (first as String)) {
                second.value = first
                ResultListComponent.lastQuery = first
            }
        }
        4 -> {
            val e = (it_arg as KeyEvent)
            val onStep = first as Function1<Any?, *>
            if (e.type == KeyEventType.KeyDown) {
                val code = e.key
                when {
                    // Up, PageUp and Left all pass -1 to onStep, and their opposites pass 1.
                    // NumPadEnter is not listed here, so it reaches the else branch and is not
                    // consumed.
                    code == Key.DirectionUp || code == Key.PageUp || code == Key.DirectionLeft -> onStep(-1)
                    code == Key.DirectionDown || code == Key.PageDown || code == Key.DirectionRight -> onStep(1)
                    code == Key.DirectionCenter || code == Key.Enter -> {
                        second as MutableState<Boolean>
                        // Center or Enter flips the boolean, so two presses restore its original
                        // value.
                        second.value = !second.value
                    }
                    else -> return false
                }
                return true
            }
            return false
        }
        else -> { run { try { ((first as RealCall).cancel()) } catch (_: Throwable) {} } }
    }
    return Unit
}
}
