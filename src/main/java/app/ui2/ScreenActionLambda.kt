package app.ui2

import app.activity.helpers.HelperHost

/** Composable lambdas shared by several screens; [mode] selects which body runs. */
class ScreenActionLambda(@JvmField val mode: Int) :
    Function2<Any?, Any?, Any?> {
    /**
     * The first argument is ignored and index becomes mode with no range check, so any value
     * outside 0..28 runs the final branch.
     */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Int, index: Int) : this(mode = index)
    /**
     * The host is not stored and the second argument is ignored, so this constructor always gives
     * mode 26, the camera list.
     */
    constructor(host: HelperHost, @Suppress("UNUSED_PARAMETER") unused2: Int) : this(26)

    /**
     * In every mode except 15, p1 is cast to the composer type, and modes 0 to 14 also read p2 as
     * the changed flags Int. An argument of another type fails at the cast.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (mode) {
            // The low two bits of changed feed the skip check. Bit 0 is passed as it is, and a low
            // pair equal to 2 makes the second argument false.
            0 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                // The content is only emitted when the composer does not skip this group.
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    M.C1_2.b("Choose countries", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.U()
                }
                Unit
            }
            1 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    M.C1_2.b("Search", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.U()
                }
                Unit
            }
            2 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    M.C1_2.b("Delete this post?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.U()
                }
                Unit
            }
            3 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    M.C1_2.b("Type here", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.U()
                }
                Unit
            }
            4 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    // Mode 14 emits the same icon, label and flags as this mode, so change both
                    // together.
                    M.s0_2.b(
                        Z4.a_2.n(),
                        "Back",
                        null,
                        0L,
                        it,
                        48,
                        12,
                    )
                } else {
                    it.U()
                }
                Unit
            }
            5 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    // Same text as mode 1.
                    M.C1_2.b("Search", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.U()
                }
                Unit
            }
            6 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    val icon = y5.l_2.l()
                    val tint = (it.l(M.b0_2.a) as M.Z_2).s_2
                    M.s0_2.b(
                        icon,
                        null,
                        androidx.compose.foundation.layout.d_2.o(
                            c0.o_2.b,
                            48f,
                        ),
                        tint,
                        it,
                        432,
                        0,
                    )
                } else {
                    it.U()
                }
                Unit
            }
            7 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    M.C1_2.b("Weather city", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.U()
                }
                Unit
            }
            8 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    M.C1_2.b("e.g. Mississauga", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.U()
                }
                Unit
            }
            9 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                // This mode emits nothing and only calls U() when the check fails.
                if (!it.R(changed and 1, (changed and 3) != 2)) {
                    it.U()
                }
                Unit
            }
            10 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    M.C1_2.b("Add a place", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.U()
                }
                Unit
            }
            11 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    M.C1_2.b("e.g. Lahore", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.U()
                }
                Unit
            }
            12 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    M.C1_2.b("It comes off your list of places. You can add it again any time.", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.U()
                }
                Unit
            }
            13 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    val icon = Z4.a_2.n()
                    @Suppress("UNUSED_VARIABLE")
                    val tokens = ThemeTokens.defaults
                    M.s0_2.b(
                        icon,
                        "Back to channels",
                        null,
                        AppColors.current().tint,
                        it,
                        48,
                        4,
                    )
                } else {
                    it.U()
                }
                Unit
            }
            14 -> {
                val it = p1 as Q.o_2
                val changed = p2 as Int
                if (it.R(changed and 1, (changed and 3) != 2)) {
                    M.s0_2.b(
                        Z4.a_2.n(),
                        "Back",
                        null,
                        0L,
                        it,
                        48,
                        12,
                    )
                } else {
                    it.U()
                }
                Unit
            }
            15 -> {
                // This is the only branch that ignores p1 and returns a value instead of Unit.
                // Here p2 must be a WeatherUiState.
                val holder = p2 as WeatherUiState
                holder.value
            }
            16 -> {
                // From this mode on, p2 is never read and no skip check runs. Each screen call
                // receives Q.b_2.K(1) as its flags.
                val it = p1 as Q.o_2
                CameraChips.FilterChips(Q.b_2.K(1), it)
                Unit
            }
            17 -> {
                val it = p1 as Q.o_2
                CameraChips.ModeChips(Q.b_2.K(1), it)
                Unit
            }
            18 -> {
                val it = p1 as Q.o_2
                CameraChips.ResolutionChips(Q.b_2.K(1), it)
                Unit
            }
            19 -> {
                val it = p1 as Q.o_2
                CameraChips.FlashChips(Q.b_2.K(1), it)
                Unit
            }
            20 -> {
                val it = p1 as Q.o_2
                CameraChips.TimerChips(Q.b_2.K(1), it)
                Unit
            }
            21 -> {
                val it = p1 as Q.o_2
                CameraChips.RatioChips(Q.b_2.K(1), it)
                Unit
            }
            22 -> {
                val it = p1 as Q.o_2
                CameraChips.ZoomChips(Q.b_2.K(1), it)
                Unit
            }
            23 -> {
                val it = p1 as Q.o_2
                CameraChips.QualityChips(Q.b_2.K(1), it)
                Unit
            }
            24 -> {
                val it = p1 as Q.o_2
                CameraChips.FormatChips(Q.b_2.K(1), it)
                Unit
            }
            25 -> {
                val it = p1 as Q.o_2
                // Same call as mode 16.
                CameraChips.FilterChips(Q.b_2.K(1), it)
                Unit
            }
            26 -> {
                val it = p1 as Q.o_2
                CameraListScreen.CameraList(null, it, Q.b_2.K(1))
                Unit
            }
            27 -> {
                val it = p1 as Q.o_2
                CameraListScreen.CameraListHeader(Q.b_2.K(1), it)
                Unit
            }
            28 -> {
                val it = p1 as Q.o_2
                CameraPreviewScreen.CameraPreview(Q.b_2.K(1), it)
                Unit
            }
            else -> {
                // This branch is reached for mode 29 and for every value outside 0..28, including
                // negatives.
                val it = p1 as Q.o_2
                CameraSettingsScreen.CameraSettings(Q.b_2.K(1), it)
                Unit
            }
        }
}
