package app.ui2

import C0.f0_2
import C0.q1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared callback whose behaviour is picked by [kind]: a disposable effect that counts
 * users per channel, key handlers, a focus listener and a silent cancellation.
 */
class KeyEventHandler(val kind: Int, val first: Any, val second: Any?) : (Any?) -> Any? {

override fun invoke(it_arg: Any?): Any? {
    // Kinds above 4 call d() and swallow any throwable; kind 3 and those kinds return Unit.
    when (kind) {

        0 -> {
            val counts = first as SnapshotStateMap<String, Int>
            val channel = second as Channel
            val key = channel.url
            // A missing key counts as zero, so the first use stores 1.
            counts[key] = (counts[key] ?: 0) + 1
            return f0_2(5, counts, channel)
        }
        1 -> {
            val e = (it_arg as t0.b_2).a
            val focusManager = first as FocusManager
            // Keys act only when this yields 2; any other event returns false and is not consumed.
            if (t0.c_2.x(e) == 2) {
                val code = Y2.f.c(e.keyCode)
                when {
                    t0.a_2.a(code, t0.a_2.c) -> focusManager.moveFocus(FocusDirection.Down)
                    t0.a_2.a(code, t0.a_2.b) -> focusManager.moveFocus(FocusDirection.Up)
                    // With a null second, these keys are still consumed but do nothing.
                    t0.a_2.a(code, t0.a_2.f_2) || t0.a_2.a(code, t0.a_2.i) || t0.a_2.a(code, t0.a_2.n_3) -> (second as q1_2?)?.b()
                    else -> return false
                }
                return true
            }
            return false
        }
        2 -> {
            val scope = first as CoroutineScope
            val e = (it_arg as t0.b_2).a
            val state = second as p.F0_2
            if (t0.c_2.x(e) == 2) {
                val code = Y2.f.c(e.keyCode)
                when {
                    // Each press launches a new coroutine, so repeated presses can run overlapping
                    // jobs on one state.
                    t0.a_2.a(code, t0.a_2.c) -> scope.launch { scrollToStartEffect(state) }
                    t0.a_2.a(code, t0.a_2.b) -> scope.launch { animateOffsetJob(state) }
                    else -> return false
                }
                return true
            }
            return false
        }
        3 -> {
            // Writes only when the text differs, so the same query triggers no state write.
            if ((it_arg as h0.t_2).b() && (second as MutableState<String>).value != (first as String)) {
                second.value = first
                ResultListComponent.lastQuery = first
            }
        }
        4 -> {
            val e = (it_arg as t0.b_2).a
            val onStep = first as Function1<Any?, *>
            if (t0.c_2.x(e) == 2) {
                val code = Y2.f.c(e.keyCode)
                when {
                    // Three codes step back by one and three step forward.
                    t0.a_2.a(code, t0.a_2.b) || t0.a_2.a(code, t0.a_2.o) || t0.a_2.a(code, t0.a_2.d) -> onStep(-1)
                    t0.a_2.a(code, t0.a_2.c) || t0.a_2.a(code, t0.a_2.p) || t0.a_2.a(code, t0.a_2.e) -> onStep(1)
                    t0.a_2.a(code, t0.a_2.f_2) || t0.a_2.a(code, t0.a_2.i) -> {
                        second as MutableState<Boolean>
                        second.value = !second.value
                    }
                    else -> return false
                }
                return true
            }
            return false
        }
        else -> { run { try { ((first as u5.h_2).d()) } catch (_: Throwable) {} } }
    }
    return Unit
}
}
