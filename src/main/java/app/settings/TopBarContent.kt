package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.quran.Reciter
import app.quran.Surah
import app.ui2.ActionRunnable

internal class TopBarContent(
    private val resources: h0.q_2,
    private val searchText: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val settings: Surah,
    private val onChange: Reciter,
    private val viewModel: QuranViewModel,
    private val isDark: Boolean,
    private val selected: Int?,
    private val position: Int,
    enabled: MutableState<Boolean>,
) : Function3<v.g0_2, Q.o_2, Int, Unit> {
    /**
     * Kept as read-only State, because this class only reads the flag.
     */
    private val enabled: State<Boolean> = enabled

    override fun invoke(boxScope: v.g0_2, composer: Q.o_2, changed: Int) {
        // The body runs unless (changed and 17) equals exactly 16; otherwise U() is called
        // instead.
        if (composer.R(changed and 1, changed and 17 != 16)) {
            // Build the tune icon once and cache it.
            var tuneIcon: p0.f? = y5.d_2.j
            if (tuneIcon == null) {
                // The path coordinates below use the 24 by 24 units given here.
                val builder = p0.e_2("Filled.Tune", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = j0.S_2(j0.s.b)
                val path = A4.t1_2(6)
                path.p(3.0f, 17.0f)
                path.t(2.0f)
                path.m(6.0f)
                path.t(-2.0f)
                path.n(3.0f, 17.0f)
                path.h()
                path.p(3.0f, 5.0f)
                path.t(2.0f)
                path.m(10.0f)
                path.n(13.0f, 5.0f)
                path.n(3.0f, 5.0f)
                path.h()
                path.p(13.0f, 21.0f)
                path.t(-2.0f)
                path.m(8.0f)
                path.t(-2.0f)
                path.m(-8.0f)
                path.t(-2.0f)
                path.m(-2.0f)
                path.t(6.0f)
                path.m(2.0f)
                path.h()
                path.p(7.0f, 9.0f)
                path.t(2.0f)
                path.n(3.0f, 11.0f)
                path.t(2.0f)
                path.m(4.0f)
                path.t(2.0f)
                path.m(2.0f)
                path.n(9.0f, 9.0f)
                path.n(7.0f, 9.0f)
                path.h()
                path.p(21.0f, 13.0f)
                path.t(-2.0f)
                path.n(11.0f, 11.0f)
                path.t(2.0f)
                path.m(10.0f)
                path.h()
                path.p(15.0f, 9.0f)
                path.m(2.0f)
                path.n(17.0f, 7.0f)
                path.m(4.0f)
                path.n(21.0f, 5.0f)
                path.m(-4.0f)
                path.n(17.0f, 3.0f)
                path.m(-2.0f)
                path.t(6.0f)
                path.h()
                p0.e_2.a(builder, path.l, 0, fill)
                tuneIcon = builder.b()
                y5.d_2.j = tuneIcon
            }
            val tuneLabel = ReminderEntry.tuneLabel.text(composer)
            // StateUpdateAction is created only when O() yields the Q.k_2.a marker, and is then
            // passed to k0. Later passes reuse the same instance.
            var onTune = composer.O()
            if (onTune === Q.k_2.a) {
                onTune = StateUpdateAction(searchText, 0)
                composer.k0(onTune)
            }
            ReminderEntry.ActionIcon(tuneIcon, tuneLabel, onTune as () -> Unit, 0L, 46, 0L, composer, 24960, 40)
            val modifier = c0.o_2.b
            v.b_2.d(composer, androidx.compose.foundation.layout.d_2.o(modifier, 10))
            val focusModifier = androidx.compose.ui.focus.a_2.b(modifier, resources)
            val measurePolicy = v.n_2.d(c0.c_2.k, false)
            val keyHash = composer.P
            val localMap = composer.n()
            val materialized = c0.a_2.c(composer, focusModifier)
            val factory = B0.k_2.b
            composer.d0()
            if (composer.O) {
                composer.m(factory)
            } else {
                composer.n0()
            }
            Q.b_2.H(composer, B0.k_2.f, measurePolicy)
            Q.b_2.H(composer, B0.k_2.e, localMap)
            val setKeyHash = B0.k_2.g
            // keyHash is reapplied when composer.O is set or when O() returns a different value.
            if (composer.O || composer.O() != keyHash) {
                n.a_2.w(keyHash, composer, keyHash, setKeyHash)
            }
            Q.b_2.H(composer, B0.k_2.d, materialized)
            // The icon and label both follow enabled, so they always switch together.
            val toggleIcon = if (enabled.value) {
                t0.c_2.s()
            } else {
                y5.d_2.w()
            }
            // Each branch passes its own a0 key before reading its label. Both branches are
            // followed by q(false).
            val toggleLabel = if (enabled.value) {
                composer.a0(-2079591670)
                ReminderEntry.enabledLabel.text(composer)
            } else {
                composer.a0(-2079591094)
                ReminderEntry.disabledLabel.text(composer)
            }
            composer.q(false)
            // Any change in the seven inputs captured by ActionRunnable forces a new action.
            // Without this check, the toggle would keep running with outdated values.
            val invalid = composer.h(expanded) or composer.j(settings) or composer.h(onChange) or composer.j(viewModel) or composer.i(isDark) or composer.h(selected) or composer.f(position)
            var onToggle = composer.O()
            // A new action is also built when nothing has been recorded yet. Otherwise the earlier
            // ActionRunnable is reused.
            if (invalid || onToggle === Q.k_2.a) {
                val action = ActionRunnable(
                    selected,
                    position,
                    viewModel,
                    expanded,
                    settings,
                    isDark,
                    onChange,
                )
                composer.k0(action)
                onToggle = action
            }
            ReminderEntry.ActionIcon(toggleIcon, toggleLabel, onToggle as () -> Unit, 0L, 46, 0L, composer, 24576, 40)
            composer.q(true)
        } else {
            composer.U()
        }
    }
}
