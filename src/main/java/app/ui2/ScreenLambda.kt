/*
 * Packs several composable callbacks into one Function2, so each instance runs a single screen
 * fragment chosen by kind. Each constructor stores its arguments in primary, secondary and flag,
 * and invoke casts them back to the types its branch expects. Some branches forward directly to
 * another composable with fresh changed flags. The others check the changed mask first, then
 * remember callbacks in composer slots or emit a row layout node by hand.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.LayoutInternals
import app.compose.OutlinedButton
import app.compose.RuntimeInternals
import app.compose.rememberComposableLambda
import app.settings.QuranViewModel
import app.settings.ThemePalette
import app.settings.ThemePalettes
import androidx.compose.ui.focus.FocusRequester

// Composable callbacks for several screens; the constructor decides which one runs.
class ScreenLambda : Function2<Composer, Int, Unit> {
    /**
     * Selects the branch in invoke. Values 0 to 5 have their own branch, and any other value,
     * including the 6 set by the palette constructor, falls to the palette branch.
     */
    private val kind: Int
    /**
     * Holds a different type in each branch. A wrong type for the chosen kind fails with a
     * ClassCastException in invoke.
     */
    private val primary: Any?
    private val flag: Boolean
    private val secondary: Any?

    constructor(primary: ChipData, flag: Boolean, secondary: Modifier, changed: Int) {
        // This constructor always selects the themeOption branch. Its changed argument is not
        // stored.
        kind = 2
        this.primary = primary
        this.flag = flag
        this.secondary = secondary
    }

    /**
     * This constructor takes kind from the caller; secondary and primary must match the types that
     * branch casts them to. Its changed argument is not stored.
     */
    constructor(secondary: Any?, flag: Boolean, primary: Any?, changed: Int, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.flag = flag
        this.primary = primary
    }

    /**
     * The palette constructor; kind 6 reaches the else branch of invoke.
     */
    constructor(secondary: ThemePalette, primary: QuranViewModel, flag: Boolean) {
        kind = 6
        this.secondary = secondary
        this.primary = primary
        this.flag = flag
    }

    /**
     * This constructor matches the second one except that it has no changed argument.
     */
    constructor(flag: Boolean, secondary: Any?, primary: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.secondary = secondary
        this.primary = primary
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val saved = secondary as FocusRequester
                val extras = primary as ChipData
                // The delegating branches pass updateChangedFlags(1), or 441 for the player, as
                // the callee's changed mask instead of this call's changed value.
                ThemeSettings.themeDialogContent(saved, flag, extras, composer, RuntimeInternals.updateChangedFlags(1))
            }
            1 -> {
                val advance = secondary as List<*>
                val offset = primary as MutableState<*>
                // The branch may skip only when the low two bits of changed equal 2. For example,
                // changed = 2 gives shouldExecute(false, 0), and on a skip skipToGroupEnd moves
                // past the previously emitted content.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // ToggleAction is rebuilt only when flag or advance changes, or when the slot
                    // still holds Composer.Empty.
                    val key = composer.changed(flag) or composer.changedInstance(advance)
                    var rememberedValue = composer.rememberedValue()
                    if (key || rememberedValue == Composer.Empty) {
                        rememberedValue = ToggleAction(flag, advance, offset, 0)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The button label is a composable lambda kept under key 306345907, with
                    // ToggleLabel(flag) as its body.
                    OutlinedButton(rememberedValue as () -> Unit, Modifier.focusHighlight(), false, null, null, null,
                        rememberComposableLambda(306345907, ToggleLabel(flag), composer), composer, 805306368, 508)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val saved = primary as ChipData
                val extras = secondary as Modifier
                ThemeSettings.themeOption(saved, flag, extras, composer, RuntimeInternals.updateChangedFlags(1))
            }
            3 -> {
                val code = secondary as Int?
                val modifier = primary as Modifier
                // code may be null, because the cast is to Int?.
                WeatherBackgrounds.WeatherBackground(code, flag, modifier, composer, RuntimeInternals.updateChangedFlags(1))
            }
            4 -> {
                val vm = secondary as QuranViewModel
                val position = primary as ComposableLambda
                showPlayer(vm, flag, position, composer, RuntimeInternals.updateChangedFlags(441))
            }
            5 -> {
                val onA = secondary as () -> Unit
                val onB = primary as () -> Unit
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A plain row with start arrangement and top alignment holds the buttons. Its
                    // node is created on insert and reused on recomposition, as in the hourly row.
                    val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifier = Modifier
                    val nodeModifier = LayoutInternals.materializeModifier(composer, modifier)
                    val factory = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, rowPolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, locals)
                    val setHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, nodeModifier)
                    // The first button appears only when flag is set; both paths pass a distinct
                    // constant to startReplaceGroup, and the endReplaceGroup after them closes either one.
                    if (flag) {
                        composer.startReplaceGroup(-1568698446)
                        OutlinedButton(onA, modifier.focusHighlight(CircleShape), false, null, null, null, onTapA, composer, 805306368, 508)
                    } else {
                        composer.startReplaceGroup(-1592801814)
                    }
                    composer.endReplaceGroup()
                    // The second button is always emitted; endNode then closes the row node opened
                    // by startReusableNode.
                    OutlinedButton(onB, modifier.focusHighlight(CircleShape), false, null, null, null, onTapB, composer, 805306368, 508)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val p = secondary as ThemePalette
                val vm = primary as QuranViewModel
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The passed palette p is appended after the built-in PALETTES, so it is
                    // always listed last.
                    for (pal in ThemePalettes.PALETTES + p) {
                        // A palette counts as selected when vm.theme, read as a String, equals its
                        // id. A null theme selects none.
                        val selected = (vm.theme as String?) == pal.id
                        val key2 = composer.changedInstance(vm) or composer.changed(pal)
                        // Each loop pass reads the next remembered slot, so every palette gets its
                        // own remembered click handler.
                        var rememberedValue2 = composer.rememberedValue()
                        if (key2 || rememberedValue2 == Composer.Empty) {
                            // The setTheme callback is rebuilt when vm or pal changes, or when the
                            // slot still holds Composer.Empty.
                            rememberedValue2 = { vm.setTheme(pal) }
                            composer.updateRememberedValue(rememberedValue2)
                        }
                        // themeButton receives the selection state, this instance's flag and the
                        // remembered handler, which calls vm.setTheme with that palette.
                        themeButton(pal, selected, flag, rememberedValue2 as () -> Unit, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
