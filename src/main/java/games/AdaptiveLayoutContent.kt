/*
 * Lays out the same main and side panes in one of two arrangements, chosen on each call of d by
 * comparing scope.c() with scope.b(). The wide branch emits a row with the weighted main pane, a
 * spacer sized 20f and a side column sized 260f. That column stacks the side pane, a weighted
 * spacer and, when showActions is set, the action bar. The other branch emits one column: the side
 * pane, an 8f spacer, the weighted main pane, then an optional 8f spacer and action bar. Both
 * branches take the bar's flags from deviceState and keep its ActionHandler in a composer slot.
 */
package games

import androidx.compose.foundation.layout.LayoutWeightElement
import widgets.SidePaneContent

/** Lays the panes out side by side when wider than tall, stacked otherwise. */
class AdaptiveLayoutContent(
    val contentScope: Q.b0_2,
    val showActions: Boolean,
    val deviceState: Q.W_2,
    val activeItem: ActiveItem?,
    val controller: ScreenController?,
    val statusState: Q.W_2,
    val selectionState: Q.W_2
) : X4.f {

    /**
     * Casts its three arguments and always returns Unit. A p1, p2 or p3 of another type throws
     * ClassCastException before anything is emitted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as androidx.compose.foundation.layout.c_2
        val composer = p2 as Q.o_2
        var changed = p3 as Int
        // start is passed as the alignment argument to both column policies: the side column in
        // the wide branch and the single column in the stacked branch.
        val start = c0.c_2.w
        // When neither bit 2 nor bit 4 of changed is set, they are filled in from
        // composer.h(scope): 4 when it returns true, 2 otherwise. For example, changed 0 with h
        // returning false becomes 2.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.h(scope)) 4 else 2
        }
        // The first argument is bit 0 of changed. The second is false only when the bits under
        // 0x13 are exactly 18: changed 18 gives false, changed 2 gives true. If R returns false,
        // the else branch calls composer.U() and nothing is laid out.
        if (composer.R(changed and 1, (changed and 0x13) != 18)) {
            // The comparison must be strictly greater than zero, so equal values take the stacked
            // branch. For example, 400 against 400 lays out as one column.
            val isWide = scope.c().compareTo(scope.b()) > 0
            // Both panes are built before the branch, so either layout places the same two objects
            // in a different order. mainPane is invoked through d with a modifier, and sidePane
            // through invoke with 6.
            val mainPane = Y.l_2.e(1450196462, MainPaneContent(contentScope, showActions, deviceState, 0), composer)
            val sidePane = Y.l_2.e(
                -10073255,
                SidePaneContent(activeItem, contentScope, controller, deviceState, 3),
                composer
            )
            // empty is compared by identity with the value read from composer.O() to detect a slot
            // that has never stored a handler.
            val empty = Q.k_2.a
            val base = c0.o_2.b
            if (isWide) {
                // Each branch opens with composer.a0 under its own key: 375921998 here and
                // 376354045 in the stacked branch.
                composer.a0(375921998)
                val rowModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                val rowPolicy = v.e0_2.a(v.h_2.a, c0.c_2.t, composer, 0)
                val rowKeyHash = composer.P
                val rowLocals = composer.n()
                val rowMaterialized = c0.a_2.c(composer, rowModifier)
                val nodeFactory = B0.k_2.b
                // This opens the row's node block. The side column's block opened further down
                // starts before this one reaches its closing calls.
                composer.d0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = B0.k_2.f
                Q.b_2.H(composer, setMeasurePolicy, rowPolicy)
                val setLocals = B0.k_2.e
                Q.b_2.H(composer, setLocals, rowLocals)
                val setKeyHash = B0.k_2.g
                if (composer.O || composer.O() != rowKeyHash) {
                    n.a_2.w(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                val setModifier = B0.k_2.d
                Q.b_2.H(composer, setModifier, rowMaterialized)
                val weight = 1.0
                if (!(weight > 0.0)) {
                    w.a_2.a("invalid weight; must be greater than zero")
                }
                // LayoutWeightElement(1.0f, true) lets the main pane take the row space left after
                // the fixed 20f spacer and the 260f side column.
                mainPane.d(
                    androidx.compose.foundation.layout.d_2.c(LayoutWeightElement(1.0f, true), 1.0f),
                    composer,
                    48
                )
                v.b_2.d(composer, androidx.compose.foundation.layout.d_2.s(base, 20f))
                val sideModifier = androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.layout.d_2.s(base, 260f),
                    1.0f
                )
                val columnPolicy = v.s.a(v.h_2.c, start, composer, 0)
                val columnKeyHash = composer.P
                val columnLocals = composer.n()
                val columnMaterialized = c0.a_2.c(composer, sideModifier)
                composer.d0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, setMeasurePolicy, columnPolicy)
                Q.b_2.H(composer, setLocals, columnLocals)
                if (composer.O || composer.O() != columnKeyHash) {
                    n.a_2.w(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                Q.b_2.H(composer, setModifier, columnMaterialized)
                sidePane.invoke(composer, 6)
                if (!(weight > 0.0)) {
                    w.a_2.a("invalid weight; must be greater than zero")
                }
                // This weighted spacer sits between the side pane and the action bar, so the bar
                // ends up at the far end of the side column.
                v.b_2.d(composer, LayoutWeightElement(1.0f, true))
                if (showActions) {
                    composer.a0(1082125364)
                    // Both flags are read from deviceState.value on every pass through this
                    // branch. A value that is not a DeviceStatus throws ClassCastException.
                    val primaryShown = (deviceState.value as DeviceStatus).showsPrimary()
                    val secondaryShown = (deviceState.value as DeviceStatus).showsSecondary()
                    // Kotlin's or on Booleans does not short-circuit, so all five composer checks
                    // run on every pass even after one returns true. controller goes through
                    // composer.j; the other four go through composer.h.
                    val invalid = composer.h(deviceState) or composer.h(statusState) or composer.h(activeItem) or
                        composer.h(selectionState) or composer.j(controller)
                    var handler = composer.O()
                    if (invalid || handler === empty) {
                        // The trailing 0 is the only argument that differs from the ActionHandler
                        // built in the stacked branch, which passes 1.
                        val created = ActionHandler(
                            activeItem, contentScope, deviceState, statusState, controller, selectionState, 0
                        )
                        composer.k0(created)
                        handler = created
                    }
                    RemotePanel.actionBar(primaryShown, secondaryShown, handler as (Any?, Any?) -> Any?, composer, 0)
                } else {
                    // Both arms call composer.a0 once, under different keys, before the single
                    // composer.q(false) that follows them.
                    composer.a0(-830467214)
                }
                composer.q(false)
                // Once the action group is closed, three blocks are still open: the side column,
                // the row and the 375921998 group. S.f.N receives the composer with true, true,
                // false at this point.
                S.f.N(composer, true, true, false)
            } else {
                // The side pane comes first here and the weighted main pane second, so the main
                // pane takes the column space left after the side pane and spacers.
                composer.a0(376354045)
                val columnModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                val columnPolicy = v.s.a(v.h_2.c, start, composer, 0)
                val keyHash = composer.P
                val locals = composer.n()
                val materialized = c0.a_2.c(composer, columnModifier)
                val nodeFactory = B0.k_2.b
                composer.d0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, B0.k_2.f, columnPolicy)
                Q.b_2.H(composer, B0.k_2.e, locals)
                val setKeyHash = B0.k_2.g
                if (composer.O || composer.O() != keyHash) {
                    n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                }
                Q.b_2.H(composer, B0.k_2.d, materialized)
                sidePane.invoke(composer, 6)
                val spacing = 8f
                v.b_2.d(composer, androidx.compose.foundation.layout.d_2.i(base, spacing))
                if (!(1.0f > 0.0)) {
                    w.a_2.a("invalid weight; must be greater than zero")
                }
                mainPane.d(
                    androidx.compose.foundation.layout.d_2.g(LayoutWeightElement(1.0f, true), 1.0f),
                    composer,
                    48
                )
                // With actions shown, a second 8f spacer separates the main pane from the bar.
                // Without them, the column ends at the main pane.
                if (showActions) {
                    composer.a0(-679536999)
                    v.b_2.d(composer, androidx.compose.foundation.layout.d_2.i(base, spacing))
                    val primaryShown = (deviceState.value as DeviceStatus).showsPrimary()
                    val secondaryShown = (deviceState.value as DeviceStatus).showsSecondary()
                    val invalid = composer.h(deviceState) or composer.h(statusState) or composer.h(activeItem) or
                        composer.h(selectionState) or composer.j(controller)
                    var handler = composer.O()
                    if (invalid || handler === empty) {
                        // Built with 1 in place of the 0 used in the wide branch; the other six
                        // arguments are the same.
                        val created = ActionHandler(
                            activeItem, contentScope, deviceState, statusState, controller, selectionState, 1
                        )
                        composer.k0(created)
                        handler = created
                    }
                    RemotePanel.actionBar(primaryShown, secondaryShown, handler as (Any?, Any?) -> Any?, composer, 0)
                } else {
                    composer.a0(-696470377)
                }
                // The closing order is q(false), q(true), q(false). After the action group, two
                // blocks remain open: the column and the group opened with 376354045.
                composer.q(false)
                composer.q(true)
                composer.q(false)
            }
        } else {
            composer.U()
        }
        return Unit
    }
}
