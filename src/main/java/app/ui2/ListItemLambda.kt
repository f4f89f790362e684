/*
 * Picks one of 25 numbered bodies, or a fallback, from the variant fixed at construction, and runs
 * it each time the object is invoked with three untyped arguments. Most bodies cast the second
 * argument to Q.o_2 and the third to Int, test two bits of that Int through c.R, and then either
 * draw one text through M.C1_2.b or call c.U. Variant 8 instead takes a c0.r_2 from the first
 * argument and returns a new one with a focus highlight and a stored key handler. Variant 9 writes
 * three points into a path from a packed size. Every branch except 8 returns Unit.
 */
package app.ui2

import app.common.AppString
import app.common.appColorScheme
import app.common.destructiveColor
import app.common.localized

/**
 * The variant never changes after construction, so each call runs the same branch. Any value
 * outside 0 to 24, such as 25 or -1, runs the final else branch and shows "Later".
 */
class ListItemLambda(private val variant: Int) : (Any?, Any?, Any?) -> Any? {
    // Each branch draws only when the composer reports that its inputs changed, otherwise it skips the group.
    override operator fun invoke(first: Any?, second: Any?, third: Any?): Any? =
        when (variant) {
            // In this branch and the other text branches, the first argument is never read. Only
            // the second and third are cast and used.
            0 -> {
                // second must be a Composer and third an Int. The same casts repeat in every
                // branch that draws text.
                val c = second as Q.o_2
                val flags = third as Int
                // Only bits 0 and 4 of flags matter here. For flags 16, c.R gets (0, false), since
                // 16 and 0x11 is 16. For 17 it gets (1, true), and for 0 it gets (0, true).
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // The text uses palette().muted and Y0.q_2.s(12). Its last sentence is the
                    // whole text that branch 6 shows.
                    M.C1_2.b(
                        "The further ahead, the less certain. OK on a day shows it hour by hour.", null,
                        palette().muted, Y0.q_2.s(12),
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 3078, 0, 131058
                    )
                } else {
                    // c.U runs only when c.R returns false, so the draw call and c.U never both
                    // run in one invocation.
                    c.U()
                }
                // The text branches return Unit and drop anything M.C1_2.b gives back, so callers
                // get the same result from every text variant.
                Unit
            }
            1 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // Branches 1 and 2 differ only in their text. Both pass Y0.q_2.s(19), Q0.u_2.t
                    // and the trailing numbers 199686, 0, 131030.
                    M.C1_2.b(
                        "Weather News", null, 0L,
                        Y0.q_2.s(19), null, Q0.u_2.t, null, 0L, null,
                        0L, 0, false, 0, 0, null, c, 199686, 0, 131030
                    )
                } else {
                    c.U()
                }
                Unit
            }
            2 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    M.C1_2.b(
                        "Weather Videos", null, 0L, Y0.q_2.s(19), null,
                        Q0.u_2.t, null, 0L, null, 0L, 0,
                        false, 0, 0, null, c, 199686, 0, 131030
                    )
                } else {
                    c.U()
                }
                Unit
            }
            3 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // Branches 3, 4, 5, 23 and 24 and the else branch pass only a fixed text.
                    // Every other argument is left at 0L, null, 0 or false, with the same trailing
                    // numbers 6, 0, 131070.
                    M.C1_2.b(
                        "Back", null, 0L, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070
                    )
                } else {
                    c.U()
                }
                Unit
            }
            4 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    M.C1_2.b(
                        "Remove", null, 0L, 0L, null, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070
                    )
                } else {
                    c.U()
                }
                Unit
            }
            5 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    M.C1_2.b("Keep it", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
                } else {
                    c.U()
                }
                Unit
            }
            6 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // Same color, size and trailing numbers as branch 0, with only the shorter
                    // text.
                    M.C1_2.b(
                        "OK on a day shows it hour by hour.", null,
                        palette().muted, Y0.q_2.s(12),
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 3078, 0, 131058
                    )
                } else {
                    c.U()
                }
                Unit
            }
            7 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // The modifier comes from a_2.m(c0.o_2.b, 12). The color is the s_2 field of
                    // what c.l returns for M.b0_2.a, which must be an M.Z_2. Branches 12, 18 and
                    // 19 take their color the same way.
                    M.C1_2.b(
                        "Webcams list: Famelack (famelack.com)",
                        androidx.compose.foundation.layout.a_2.m(c0.o_2.b, 12),
                        (c.l(M.b0_2.a) as M.Z_2).s_2, Y0.q_2.s(11), null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, c, 3126, 0, 131056
                    )
                } else {
                    c.U()
                }
                Unit
            }
            8 -> {
                // Rounded modifier that reacts to key events using the focus manager and the keyboard controller.
                val mod = first as c0.r_2
                // Here the first argument is read and must be a c0.r_2. The branch returns the
                // built modifier instead of Unit, so only callers of variant 8 get a value back.
                val c = second as Q.o_2
                // c.a0 is called with this fixed number before the lookups, and c.q(false) only
                // after mod3 is built. No path returns between them, so the two calls run as a
                // pair.
                c.a0(-1964083325)
                // i and fm are read on every call because both the rebuild check and a new handler
                // need them.
                val i = c.l(C0.G0_2.i) as h0.i_2
                val fm = c.l(C0.G0_2.p) as C0.q1_2
                // focusHighlight is applied first, so the key handler is attached on top of the
                // highlighted modifier and the result carries both.
                val mod1 = mod.focusHighlight(C.f.b(6))
                // This uses `or` rather than `||` so that both c.changedInstance(i) and
                // c.changed(fm) are always called, even when the first one already returns true.
                val v = c.j(i) or c.h(fm)
                // f starts as whatever c.O returns. The check below treats Q.k_2.a as meaning
                // nothing usable was returned.
                var f = c.O()
                // The handler is rebuilt only when v is true or c.rememberedValue() returned
                // Composer.Empty. Otherwise the object it returned is reused as it is.
                if (v || f === Q.k_2.a) {
                    // The new handler is built as KeyEventHandler variant 1 and holds the current
                    // i and fm. c.k0 stores it so a later c.O can return it.
                    f = KeyEventHandler(1, i, fm)
                    c.k0(f)
                }
                @Suppress("UNCHECKED_CAST")
                val mod3 = androidx.compose.ui.input.key.a_2.b(mod1, f as Function1<Any?, Boolean>)
                c.q(false)
                mod3
            }
            9 -> {
                // Triangle pointing right: left edge top to bottom, tip at the middle of the right edge.
                val path = first as j0.H_2
                val size = second as i0.e_2
                // path must also be an AndroidPath, so any other Path fails this cast.
                val androidPath = path as j0.g_2
                // e, d and a are called on androidPath, which is the j0.g_2 view of the same
                // object passed in as path.
                androidPath.e(0.0f, 0.0f)
                // size.packedValue packs two floats as raw bits, with the width in the upper 32
                // bits and the height in the lower 32. For a 40 by 20 size the tip sits at
                // (40, 10) and the last corner at (0, 20).
                val width = Float.fromBits((size.a shr 32).toInt())
                // The height is masked rather than shifted, and toInt keeps the low 32 bits. The
                // same bits are decoded twice: halved for the tip and whole for the last point.
                val heightBits = (size.a and 0xffffffffL).toInt()
                androidPath.d(width, Float.fromBits(heightBits) / 2.0f)
                androidPath.d(0.0f, Float.fromBits(heightBits))
                // androidPath.a runs after all three points are written. size is only read, and
                // the branch returns Unit.
                androidPath.a()
                Unit
            }
            10 -> {
                // With flags 16, c.R gets (0, false) and c.U runs. With flags 0 or 17 this branch
                // does nothing at all.
                val c = second as Q.o_2
                val flags = third as Int
                // This variant draws nothing. It only calls c.skipToGroupEnd() when
                // c.shouldExecute(...) returns false, matching the skip path of the other
                // branches.
                if (!c.R(flags and 1, (flags and 0x11) != 16)) {
                    c.U()
                }
                Unit
            }
            11 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // Branches 11 and 13 pass the same color, size 22, Q0.u_2.t and trailing
                    // numbers 199680, 0, 131026, and differ only in the AppString entry. Branches
                    // 20 and 21 match them apart from size 20.
                    M.C1_2.b(
                        (AppString.SCREEN_TITLE.text(c)),
                        null,
                        appColorScheme(c).heading,
                        Y0.q_2.s(22),
                        null,
                        Q0.u_2.t,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        c,
                        199680,
                        0,
                        131026
                    )
                } else {
                    c.U()
                }
                Unit
            }
            12 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // Unlike the heading branches, this one passes 0L for size and trailing
                    // numbers 0, 0, 131066, and takes its color from the M.Z_2 lookup.
                    M.C1_2.b(
                        (AppString.SCREEN_SUBTITLE.text(c)),
                        null,
                        (c.l(M.b0_2.a) as M.Z_2).s_2,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        c,
                        0,
                        0,
                        131066
                    )
                } else {
                    c.U()
                }
                Unit
            }
            13 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    M.C1_2.b(
                        (AppString.PANEL_TITLE.text(c)),
                        null,
                        appColorScheme(c).heading,
                        Y0.q_2.s(22),
                        null,
                        Q0.u_2.t,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        c,
                        199680,
                        0,
                        131026
                    )
                } else {
                    c.U()
                }
                Unit
            }
            14 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    M.C1_2.b(
                        (localized("Memorized", "\u06cc\u0627\u062f \u06a9\u06cc\u0627 \u06c1\u0648\u0627", c)), null, 0L, Y0.q_2.s(18), null,
                        Q0.u_2.s, null, 0L, null, 0L, 0, false, 0, 0, null, c, 199680, 0, 131030
                    )
                } else {
                    c.U()
                }
                Unit
            }
            15 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // Branch 15 passes only the DIALOG_ACTION text and leaves every other argument
                    // at its zero, null or false value.
                    M.C1_2.b((AppString.DIALOG_ACTION.text(c)), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070)
                } else {
                    c.U()
                }
                Unit
            }
            16 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // This is the only branch that passes destructiveColor, and with it the
                    // trailing number 384.
                    M.C1_2.b(
                        (AppString.DESTRUCTIVE_ACTION.text(c)), null, destructiveColor, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 384, 0, 131066
                    )
                } else {
                    c.U()
                }
                Unit
            }
            17 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // Branches 17 and 22 make identical calls, both showing the DISMISS_ACTION
                    // text.
                    M.C1_2.b((AppString.DISMISS_ACTION.text(c)), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070)
                } else {
                    c.U()
                }
                Unit
            }
            18 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // The text joins the SOURCE entry, ": " and the localized text. A new string
                    // is built each time this branch draws.
                    M.C1_2.b(
                        (AppString.SOURCE.text(c).plus(": ")
                            .plus(
                                localized(
                                    "Salat, the Muslim Prayer Book (Ahmadiyya Muslim Community, alislam.org/book/salat) and the alislam.org Online Salat Guide. Translations of Quran verses follow the Ahmadiyya English translation. When in doubt, ask your local missionary or Murabbi.",
                                    "\u06a9\u062a\u0627\u0628 \"\u0646\u0645\u0627\u0632\" (\u062c\u0645\u0627\u0639\u062a \u0627\u062d\u0645\u062f\u06cc\u06c1\u060c alislam.org/book/salat) \u0627\u0648\u0631 alislam.org \u06a9\u06cc \u0622\u0646 \u0644\u0627\u0626\u0646 \u0646\u0645\u0627\u0632 \u06af\u0627\u0626\u06cc\u0688\u06d4 \u06a9\u0633\u06cc \u0628\u0627\u062a \u0645\u06cc\u06ba \u0634\u06a9 \u06c1\u0648 \u062a\u0648 \u0627\u067e\u0646\u06d2 \u0645\u0631\u0628\u06cc \u0635\u0627\u062d\u0628 \u0633\u06d2 \u067e\u0648\u0686\u06be\u06cc\u06ba\u06d4",
                                    c,
                                )
                            )),
                        null, (c.l(M.b0_2.a) as M.Z_2).s_2, Y0.q_2.s(13), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 3072, 0, 131058
                    )
                } else {
                    c.U()
                }
                Unit
            }
            19 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // Same color lookup and trailing numbers as branch 18, but at size 15 instead
                    // of 13, with no prefix before the localized text.
                    M.C1_2.b(
                        (localized(
                            "Before the fard of Asr, 4 rak'at of nafl may be offered (optional). Witr (3 rak'at) is wajib and is prayed after Isha. Tahajjud is a nafl prayer of 8 rak'at in the last part of the night.",
                            "\u0639\u0635\u0631 \u06a9\u06d2 \u0641\u0631\u0636\u0648\u06ba \u0633\u06d2 \u067e\u06c1\u0644\u06d2 \u0686\u0627\u0631 \u0631\u06a9\u0639\u062a \u0646\u0641\u0644 \u067e\u0691\u06be\u06d2 \u062c\u0627 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc)\u06d4 \u0648\u062a\u0631 (\u062a\u06cc\u0646 \u0631\u06a9\u0639\u062a) \u0648\u0627\u062c\u0628 \u06c1\u06cc\u06ba \u0627\u0648\u0631 \u0639\u0634\u0627\u0621 \u06a9\u06d2 \u0628\u0639\u062f \u067e\u0691\u06be\u06d2 \u062c\u0627\u062a\u06d2 \u06c1\u06cc\u06ba\u06d4 \u062a\u06c1\u062c\u062f \u0631\u0627\u062a \u06a9\u06d2 \u0622\u062e\u0631\u06cc \u062d\u0635\u06d2 \u0645\u06cc\u06ba \u0622\u0679\u06be \u0631\u06a9\u0639\u062a \u0646\u0641\u0644 \u0646\u0645\u0627\u0632 \u06c1\u06d2\u06d4",
                            c)), null, (c.l(M.b0_2.a) as M.Z_2).s_2, Y0.q_2.s(15), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 3072, 0, 131058
                    )
                } else {
                    c.U()
                }
                Unit
            }
            20 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    M.C1_2.b(
                        (AppString.SECTION_TITLE.text(c)), null, appColorScheme(c).heading, Y0.q_2.s(20), null,
                        Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null, c, 199680, 0, 131026
                    )
                } else {
                    c.U()
                }
                Unit
            }
            21 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    M.C1_2.b(
                        (AppString.SUBSECTION_TITLE.text(c)), null, appColorScheme(c).heading, Y0.q_2.s(20),
                        null, Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null, c, 199680, 0, 131026
                    )
                } else {
                    c.U()
                }
                Unit
            }
            22 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    M.C1_2.b((AppString.DISMISS_ACTION.text(c)), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070)
                } else {
                    c.U()
                }
                Unit
            }
            23 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // Branches 23 and 24 differ only in their fixed text from branches 3, 4 and 5.
                    M.C1_2.b("OK", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
                } else {
                    c.U()
                }
                Unit
            }
            24 -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    M.C1_2.b(
                        "Read and reply", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070
                    )
                } else {
                    c.U()
                }
                Unit
            }
            else -> {
                val c = second as Q.o_2
                val flags = third as Int
                if (c.R(flags and 1, (flags and 0x11) != 16)) {
                    // The else branch covers every variant not listed above and draws "Later" with
                    // the same plain arguments as branch 24.
                    M.C1_2.b(
                        "Later", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070
                    )
                } else {
                    c.U()
                }
                Unit
            }
        }
}
