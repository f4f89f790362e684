package app.ui2

// Renders the toggle button label: "Clear" or "Select all"
class SelectAllLabel(val selected: Boolean) : (v.g0_2, Q.o_2, Int) -> Unit {
    override fun invoke(scope: v.g0_2, composer: Q.o_2, changed: Int) {
        // The second argument is false only when (changed & 0x11) == 0x10.
        if (!composer.R(changed and 1, (changed and 0x11) != 16)) {
            composer.U()
        } else {
            val lbl = if (selected) "Clear" else "Select all"
            M.C1_2.b(lbl, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
    }
}
