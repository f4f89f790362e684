package app.ui2

/**
 * Each caseIndex picks one fixed button label, and several indices render the same text: 0, 21 and
 * 23 show "Cancel"; 3, 13, 17 and 27 show "Back"; 19 and 20 show "Delete". The number alone
 * decides the text, so renumbering a case changes the label at every place built with that index.
 */
class DialogButtons(val caseIndex: Int) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * All three arguments are cast without null checks. A null or wrongly typed composerArg or
     * changedArg throws ClassCastException or NullPointerException before anything is drawn.
     */
    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ) {
        // Cases 0 to 28 cast receiver to v.g0_2. Every other value, including negatives, falls
        // through to the last branch, which casts it to x.a_2 instead.
        when (caseIndex) {
            0 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                // Kotlin binds != tighter than the infix and, so this reads as (changed and 0x11)
                // != 16. For example, changed = 0x10 gives 16, so the test is false; 0x11 gives
                // 17, and 0 gives 0, so both are true. Every case repeats this exact test.
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    // When the test fails, no label is passed to M.C1_2.b in this call. Each case
                    // keeps this same two-way shape.
                    composer.U()
                }
            }
            1 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Yes, use defaults", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            2 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Install AppHub", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            3 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Back", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            4 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Close", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            // This is the only case that passes 0 instead of 6 as the first integer after
            // composer. Copying another case's arguments here would change that value.
            5 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "❓ Help: how to use NextGen Cable", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            6 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "✨ What's new", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            7 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "★ Rate this app or send us an idea", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            8 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "↺ Default settings", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            9 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "💬 Suggestions: tell us what to improve", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            10 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "🧩 Widgets on full screen", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            11 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "🔑 Change password", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            12 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Sign out", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            13 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Back", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            14 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "No", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            15 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Open AppHub", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            16 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "✉ Messages", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            17 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Back", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            18 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "✉ Reply privately", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            19 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Delete", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            20 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Delete", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            21 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            22 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Send", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            23 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            24 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Update now", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            25 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Later", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            26 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Use automatic", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            27 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "Back", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            // This is the only numbered case that passes a colour, from
            // AppPalette.current().actionColor, as the third argument. Its last integer is 131066,
            // which is 4 below the 131070 every other numbered case uses.
            28 -> {
                val scope = receiver as v.g0_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    val style: C.e_2 = ThemeDefaults.style
                    // The retry label is drawn in the palette's action colour.
                    M.C1_2.b(
                        "Try again", null, AppPalette.current().actionColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131066,
                    )
                } else {
                    composer.U()
                }
            }
            else -> {
                // The fallback case also sets the fourth and sixth arguments. Its integers 199686
                // and 131030 therefore differ from the numbered cases, and 131030 is 40 below
                // 131070.
                val itemScope = receiver as x.a_2
                val composer = composerArg as Q.o_2
                val changed = changedArg as Int
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    M.C1_2.b(
                        "14 Days", null, 0L, Y0.q_2.s(19), null, Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199686, 0, 131030,
                    )
                } else {
                    composer.U()
                }
            }
        }
    }
}
