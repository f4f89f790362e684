package app.ui2

import app.settings.QuranViewModel
import app.settings.ThemePalette
import app.settings.ThemePalettes
import settings.onTapA
import settings.onTapB
import settings.roundedBackground
import settings.showPlayer
import settings.themeButton

// Composable callbacks for several screens; the constructor decides which one runs.
class ScreenLambda : Function2<Q.o_2, Int, Unit> {
    /**
     * kind picks the branch in invoke, and that branch casts primary and secondary to fixed types;
     * a wrong pairing throws ClassCastException.
     */
    private val kind: Int
    private val primary: Any?
    private val flag: Boolean
    private val secondary: Any?

    constructor(primary: ChipData, flag: Boolean, secondary: c0.r_2, changed: Int) {
        kind = 2
        this.primary = primary
        this.flag = flag
        this.secondary = secondary
    }

    /**
     * Calls to this and the four-argument constructor are told apart by parameter order and count.
     */
    constructor(secondary: Any?, flag: Boolean, primary: Any?, changed: Int, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.flag = flag
        this.primary = primary
    }

    constructor(secondary: ThemePalette, primary: QuranViewModel, flag: Boolean) {
        // Kind 6 has no case of its own and runs the else branch.
        kind = 6
        this.secondary = secondary
        this.primary = primary
        this.flag = flag
    }

    constructor(flag: Boolean, secondary: Any?, primary: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.secondary = secondary
        this.primary = primary
    }

    override fun invoke(composer: Q.o_2, changed: Int) {
        when (kind) {
            0 -> {
                val saved = secondary as SavedList
                val extras = primary as ChipData
                ShowSavedList(saved, flag, extras, composer, Q.b_2.K(1))
            }
            1 -> {
                val advance = secondary as List<*>
                val offset = primary as Q.W_2
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // ToggleAction is rebuilt only when flag or advance changes, or when the slot
                    // still holds Q.k_2.a.
                    val key = composer.i(flag) or composer.j(advance)
                    var rememberedValue = composer.O()
                    if (key || rememberedValue == Q.k_2.a) {
                        rememberedValue = ToggleAction(flag, advance, offset, 0)
                        composer.k0(rememberedValue)
                    }
                    M.a1_2.g(rememberedValue as () -> Unit, cardModifier(c0.o_2.b, null, 3), false, null, null, null,
                        Y.l_2.e(306345907, ToggleLabel(flag), composer), composer, 805306368, 508)
                } else {
                    composer.U()
                }
            }
            2 -> {
                val saved = primary as ChipData
                val extras = secondary as c0.r_2
                ShowChip(saved, flag, extras, composer, Q.b_2.K(1))
            }
            3 -> {
                val code = secondary as Int?
                val modifier = primary as c0.r_2
                WeatherBackground(code, flag, modifier, composer, Q.b_2.K(1))
            }
            4 -> {
                val vm = secondary as QuranViewModel
                val position = primary as Y.f
                showPlayer(vm, flag, position, composer, Q.b_2.K(441))
            }
            5 -> {
                val onA = secondary as () -> Unit
                val onB = primary as () -> Unit
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val rowPolicy = v.e0_2.a(v.h_2.a, c0.c_2.t, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.n()
                    val modifier = c0.o_2.b
                    val nodeModifier = c0.a_2.c(composer, modifier)
                    val factory = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, rowPolicy)
                    Q.b_2.H(composer, B0.k_2.e, locals)
                    val setHash = B0.k_2.g
                    if (composer.O || composer.O() != keyHash) {
                        n.a_2.w(keyHash, composer, keyHash, setHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, nodeModifier)
                    // The first button appears only when flag is set; both paths pass a distinct
                    // constant to a0, and the q(false) after them closes either one.
                    if (flag) {
                        composer.a0(-1568698446)
                        M.a1_2.g(onA, roundedBackground(modifier, C.f.a), false, null, null, null, onTapA, composer, 805306368, 508)
                    } else {
                        composer.a0(-1592801814)
                    }
                    composer.q(false)
                    // The second button is always shown, after the optional first one.
                    M.a1_2.g(onB, roundedBackground(modifier, C.f.a), false, null, null, null, onTapB, composer, 805306368, 508)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }
            else -> {
                val p = secondary as ThemePalette
                val vm = primary as QuranViewModel
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // p is listed after the built-in palettes even when it is already one of them,
                    // so it can show twice.
                    for (pal in ThemePalettes.PALETTES + p) {
                        // A palette shows as selected when its paletteId equals the current theme
                        // value.
                        val selected = (vm.theme.value as String?) == pal.paletteId
                        val key2 = composer.j(vm) or composer.h(pal)
                        var rememberedValue2 = composer.O()
                        if (key2 || rememberedValue2 == Q.k_2.a) {
                            // The setTheme callback is rebuilt when vm or pal changes, or when the
                            // slot still holds Q.k_2.a.
                            rememberedValue2 = { vm.setTheme(pal) }
                            composer.k0(rememberedValue2)
                        }
                        themeButton(pal, selected, flag, rememberedValue2 as () -> Unit, composer, 0)
                    }
                } else {
                    composer.U()
                }
            }
        }
    }
}
