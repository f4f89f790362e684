package app.ui

import android.content.Context
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * id selects the branch run by invoke; function and owner are reinterpreted per branch.
 */
class ActionDispatcher2(
    val id: Int,
    val function: Any?,
    val owner: Any?,
) : Function1<Any?, Any?> {

    /**
     * Same fields with owner first; used where the owner is a list.
     */
    constructor(owner: List<*>, function: Any?, id: Int) : this(id, function, owner)

    /**
     * Always builds branch 14; selection is not stored.
     */
    constructor(selection: D.X0_2, text: M0.e_2, state: D.l0_2) : this(14, text, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            // Index-based branches throw if p1 is outside the owner list's range.
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
        1 -> {
            val context = function as Context
            val callbacks = owner as C0.g0_2
            // Registered on the application context, not the context passed in.
            context.applicationContext.registerComponentCallbacks(callbacks)
            C0.f0_2(0, context, callbacks)
        }
        2 -> {
            val context = function as Context
            val callbacks = owner as C0.h0_2
            context.applicationContext.registerComponentCallbacks(callbacks)
            C0.f0_2(1, context, callbacks)
        }
        3 -> {
            C0.T0_2(function as F.w_2, A.b_2(5, owner as C0.k0_2))
        }
        4 -> {
            val holder = function as C0.T0_2
            // All observers are flushed and the list cleared while holding holder.c, so no
            // observer is added between the flush and the clear.
            synchronized(holder.c) {
                holder.e = true
                val refs = holder.d
                val content = refs.k
                val size = refs.m
                for (i in 0 until size) {
                    val observer = (content[i] as B0.O0_2).get() as R0.m_2?
                    if (observer != null) {
                        // Pending is cleared after delivery so the same value is not delivered
                        // twice.
                        val pending = observer.b
                        if (pending != null) {
                            observer.a(pending)
                            observer.b = null
                        }
                    }
                }
                holder.d.g()
            }
            // Observer state is reset only after the lock above is released.
            val observerState = (owner as C0.k0_2).l
            observerState.b.set(null)
            observerState.a.h()
            Unit
        }
        5 -> {
            val registry = function as C0.p0_2
            val callback = owner as C0.q0_2
            // Removal uses the same lock as the registry, so it cannot overlap another change to
            // registry.q.
            synchronized(registry.o) {
                registry.q.remove(callback)
            }
            Unit
        }
        6 -> {
            ((function as C0.r0_2).l as Choreographer).removeFrameCallback(owner as C0.q0_2)
            Unit
        }
        7 -> {
            val attached = p1 as C0.p_2
            val content = owner as Function2<Any?, Any?, Any?>
            val composition = function as C0.Q1_2
            // Does nothing once composition.m is set.
            if (!composition.m) {
                val lifecycle = attached.a.i()
                composition.o = content
                // The first call only records the lifecycle and registers with it; later calls set
                // content right away only if the lifecycle is at least CREATED.
                if (composition.n == null) {
                    composition.n = lifecycle
                    lifecycle.a(composition)
                } else if (lifecycle.d.compareTo(androidx.lifecycle.p_2.CREATED) >= 0) {
                    composition.l.j(Y.f(C0.P1_2(composition, content, 1), true, -2000640158))
                }
            }
            Unit
        }
        8 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        9 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        10 -> {
            val keyEvent = (p1 as t0.b_2).a
            // Back released while selecting clears the selection
            if ((function as D.j0_2).a() == D.X_2.Selection && keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                // Returns true only for this branch; a press in the other phase is reported
                // unhandled.
                if (t0.c_2.x(keyEvent) == 1) {
                    (owner as H.Y_2).e(null)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        11 -> {
            val scope = p1 as z0.T_2
            // When D.f0_2.n returns null, nothing is placed.
            val placed = D.f0_2.n(owner as List<*>, (function as D.m0_2).a)
            if (placed != null) {
                val size = placed.size
                for (i in 0 until size) {
                    val pair = placed[i] as Pair<*, *>
                    val placeable = pair.first as z0.U_2
                    val offset = pair.second as (() -> Any?)?
                    z0.T_2.e(scope, placeable, if (offset != null) (offset.invoke() as Y0.j_2).a else 0L)
                }
            }
            Unit
        }
        12 -> {
            val keyEvent = (p1 as t0.b_2).a
            val focusManager = function as h0.i_2
            val device = keyEvent.device
            // Stays false for any key or source that fails the checks below.
            var handled = false
            // D-pad key-down from a physical, non-keyboard source moves focus
            if (device != null && device.supportsSource(InputDevice.SOURCE_DPAD) &&
                !device.isVirtual && t0.c_2.x(keyEvent) == 2 &&
                keyEvent.source != InputDevice.SOURCE_KEYBOARD
            ) {
                if (D.f0_2.m(19, keyEvent)) {
                    handled = (focusManager as h0.j_2).e(5)
                } else if (D.f0_2.m(20, keyEvent)) {
                    handled = (focusManager as h0.j_2).e(6)
                } else if (D.f0_2.m(21, keyEvent)) {
                    handled = (focusManager as h0.j_2).e(3)
                } else if (D.f0_2.m(22, keyEvent)) {
                    handled = (focusManager as h0.j_2).e(4)
                } else if (D.f0_2.m(23, keyEvent)) {
                    // This key counts as handled even when there is no controller.
                    val controller = (owner as D.j0_2).c
                    if (controller != null) {
                        (controller as C0.I0_2).b()
                    }
                    handled = true
                }
            }
            handled
        }
        13 -> {
            C0.f0_2(2, function as MutableState<*>, owner as t.j_2)
        }
        14 -> {
            val scope = p1 as D.v0_2
            // Bits of flags pick the style parts: 1 adds b, 2 adds c, 4 adds d, each merged onto
            // the result so far starting from a.
            val flags = (owner as D.l0_2).b
            val text = function as M0.e_2
            val source = text.a as M0.o_2
            val styles = source.a()
            var last: M0.F_2? = null
            val base = styles?.a
            var merged = if ((flags.intValue and 1) != 0) source.a()?.b else null
            if (base != null) {
                merged = base.c(merged)
            }
            var combined = if ((flags.intValue and 2) != 0) source.a()?.c else null
            if (merged != null) {
                combined = merged.c(combined)
            }
            if ((flags.intValue and 4) != 0) {
                val current = source.a()
                if (current != null) {
                    last = current.d
                }
            }
            // With no merged style, only d (bit 4) applies; with none of them, style is null.
            val style = if (combined != null) combined.c(last) else last
            val ref = kotlin.jvm.internal.s()
            val annotated = scope.a
            val transform = B0.O_2(ref, text, style, 3)
            val builder = M0.d_2(annotated)
            val ranges = builder.m
            val size = ranges.size
            for (i in 0 until size) {
                // Every range is rewritten in place through the transform before the builder
                // result is stored in scope.b.
                val item = transform.invoke((ranges[i] as M0.c_2).a(Int.MIN_VALUE)) as M0.e_2
                ranges[i] = M0.c_2(item.b, item.c, item.a, item.d)
            }
            scope.b = builder.e()
            Unit
        }
        15 -> {
            val drawScope = p1 as j0.M_2
            val selection = function as D.X0_2
            val text = owner as M0.e_2
            val visible = D.u_2(selection, 2).invoke() as Boolean
            var clip: B0.p_2? = null
            var path: j0.g_2? = null
            if (visible) {
                val layout = selection.a.value as M0.L_2?
                if (layout != null) {
                    val paragraph = layout.b
                    val range = D.X0_2.c(text, layout)
                    if (range != null) {
                        val end = range.c
                        val start = range.b
                        val shape = layout.i(start, end)
                        val startBox = layout.b(start)
                        val lastIndex = end - 1
                        val endBox = layout.b(lastIndex)
                        // On a single line the clip starts at the leftmost box; across lines it
                        // starts at x = 0.
                        val x = if (paragraph.d(start) == paragraph.d(lastIndex)) Math.min(endBox.a, startBox.a) else 0.0f
                        val y = startBox.b
                        val packedX = x.toRawBits().toLong()
                        // Moves the path by (-x, -y): both packed floats get their sign flipped
                        shape.i(
                            ((y.toRawBits().toLong() and 0xffffffffL) or (packedX shl 32)) xor
                                (Long.MIN_VALUE or 0x80000000L),
                        )
                        path = shape
                    }
                }
            }
            if (path != null) {
                clip = B0.p_2(1, path)
            }
            // Clipping is applied only when a non-empty range produced a path.
            if (clip != null) {
                drawScope.m(clip)
                drawScope.d(true)
            }
            Unit
        }
        16 -> {
            val scope = p1 as z0.T_2
            val fixed = owner as List<*>?
            if (fixed != null) {
                val size = fixed.size
                for (i in 0 until size) {
                    val pair = fixed[i] as Pair<*, *>
                    z0.T_2.e(scope, pair.first as z0.U_2, (pair.second as Y0.j_2).a)
                }
            }
            val lazy = function as List<*>?
            if (lazy != null) {
                val size = lazy.size
                for (i in 0 until size) {
                    val pair = lazy[i] as Pair<*, *>
                    val placeable = pair.first as z0.U_2
                    val offset = pair.second as (() -> Any?)?
                    z0.T_2.e(scope, placeable, if (offset != null) (offset.invoke() as Y0.j_2).a else 0L)
                }
            }
            Unit
        }
        17 -> {
            val match = p1 as MatchResult
            val first = function as Ref.IntRef
            // first keeps the start of the earliest match; last moves to the exclusive end of each
            // match, e.g. a match at 3..5 sets last to 6.
            if (first.element == -1) {
                first.element = match.range.first
            }
            val last = owner as Ref.IntRef
            last.element = match.range.last + 1
            ""
        }
        18 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        19 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        20 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        21 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
        22 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        23 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
        24 -> {
            val index = (p1 as Number).toInt()
            (function as (Int, Any?) -> Any?).invoke(index, (owner as List<*>)[index])
        }
        25 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as ArrayList<*>)[index])
        }
        26 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
        27 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
        28 -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as ArrayList<*>)[index])
        }
        else -> {
            val index = (p1 as Number).toInt()
            (function as (Any?) -> Any?).invoke((owner as List<*>)[index])
        }
    }
}
