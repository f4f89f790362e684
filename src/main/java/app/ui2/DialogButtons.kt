/*
 * Draws one fixed text label through the Compose runtime. The label is picked by the index given
 * at construction, so one class can stand in for many small content functions. Each call casts its
 * three untyped arguments to a scope, the current Composer and an Int of change flags. It then
 * asks the composer through shouldExecute whether this group must run, and either emits one Text
 * call or calls skipToGroupEnd. caseIndex is the only field and is a val, so nothing changes
 * between calls, and a wrong argument type makes the matching cast throw before anything is
 * emitted.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.compose.Text
import app.compose.rawOf

/**
 * An instance is tied to one label for its whole lifetime, because caseIndex is set once in the
 * constructor and only read inside invoke. Implementing Function3 over Any? lets an instance be
 * passed where a three-argument function of that erased shape is expected.
 */
class DialogButtons(val caseIndex: Int) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Returns Unit in every branch. Its only effect goes through composer, either by the Text call
     * or by skipToGroupEnd, and the when has no case that emits two labels.
     */
    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ) {
        // Cases 0 to 28 cast receiver to RowScope. Every other value, including negatives, falls
        // through to the last branch, which casts it to LazyItemScope instead.
        when (caseIndex) {
            // Index 0 yields the same label as indices 21 and 23. Indices 3, 13, 17 and 27
            // likewise share a label, as do 19 and 20, so two instances with different indices can
            // render identically.
            0 -> {
                // When receiver is not a RowScope this cast throws ClassCastException before the
                // composer is touched, so the call leaves nothing emitted.
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                // Fails on null and on any other boxed number type, such as a Long, because no
                // numeric conversion is attempted.
                val changed = changedArg as Int
                // The first argument is false only when the bits kept by 0x11 equal exactly 16.
                // For changed = 16, 16 and 0x11 = 16, so it is false. For changed = 17 the mask
                // gives 17, and for 0 it gives 0, so both are true. The second argument keeps only
                // bit 0, so 17 passes 1 and 16 passes 0.
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    // Text takes the label, then fourteen further value slots, then the composer
                    // and three trailing integers. Those integers are the same 6, 0 and 131070 in
                    // most cases and differ only at index 5, index 28 and the else branch.
                    Text(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    // When the test fails, no label is passed to Text in this call. Each case
                    // keeps this same two-way shape.
                    composer.skipToGroupEnd()
                }
            }
            // Same shape as index 0 with a different label. The changed test and the fourteen
            // value slots are copied unchanged.
            1 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Yes, use defaults", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Any change to the shared call layout has to be repeated in every branch, because
            // each case spells out its own Text call rather than sharing one.
            2 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Install AppHub", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Index 3 renders the same label as 13, 17 and 27.
            3 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Back", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Close", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Index 5 passes 0 where the neighbouring cases pass 6 as the first integer after
            // composer. Every other argument in the call matches them.
            5 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "❓ Help: how to use NextGen Cable", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // In indices 5 to 11, 16 and 18 the leading symbol is part of the label string itself,
            // so it is measured and wrapped with the text rather than drawn as a separate icon.
            6 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "✨ What's new", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "★ Rate this app or send us an idea", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "↺ Default settings", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // The speech-bubble symbol here, like the puzzle piece at index 10, lies outside the
            // Basic Multilingual Plane. It takes two UTF-16 chars, so String.length counts it as
            // 2.
            9 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "💬 Suggestions: tell us what to improve", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "🧩 Widgets on full screen", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "🔑 Change password", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Plain label with no symbol and default styling, like indices 0 to 4.
            12 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Sign out", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Back", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Only a short label differs from its neighbours. All styling slots stay at their
            // empty values.
            14 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "No", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            15 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Open AppHub", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Index 16 and index 18 both start with the same envelope symbol but carry different
            // text after it.
            16 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "✉ Messages", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Back", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "✉ Reply privately", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Indices 19 and 20 produce identical output. Nothing in this class distinguishes the
            // two beyond caseIndex itself.
            19 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Delete", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Delete", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Index 21 renders the same label as indices 0 and 23.
            21 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            22 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Send", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Indices 24 and 25 use the same plain layout. Only their label strings differ.
            24 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Update now", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Later", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Default styling, the same as the other plain row labels.
            26 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Use automatic", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    Text(
                        "Back", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Index 28 is the one case that reads state outside its arguments.
            // ThemeManager.currentTheme() is called only when shouldExecute returns true, so when
            // the group is skipped the colour is not read again. Along with the filled colour
            // slot, its last integer is 131066 rather than 131070.
            28 -> {
                val scope = receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    val style: RoundedCornerShape = DefaultShape
                    // The retry label is drawn in the palette's action colour.
                    Text(
                        "Try again", null, rawOf(ThemeManager.currentTheme().primary), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131066,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // A receiver that is a RowScope but not a LazyItemScope fails at this cast. So
                // instances whose index falls outside 0 to 28 can only be used as lazy list item
                // content.
                val itemScope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    // The only branch that sets a size and a weight. 19.sp goes through rawOf into
                    // the fourth slot and FontWeight.Bold into the sixth, and its first and last
                    // trailing integers also differ from every row case.
                    Text(
                        "14 Days", null, 0L, rawOf(19.sp), null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199686, 0, 131030,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
