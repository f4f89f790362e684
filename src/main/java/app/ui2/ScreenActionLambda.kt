/*
 * Packs many small composable bodies into one Function2 class, where the mode fixed at
 * construction picks the body that each invoke runs. Modes 0 to 14 read p1 as the Composer and p2
 * as the changed flags, then either emit a fixed Text or Icon or skip the group. Mode 15 instead
 * returns the value of a Map.Entry passed as p2. Later modes call screen and chip composables held
 * in other objects, passing fresh flags. The file-level opt-in permits calls to APIs marked
 * InternalComposeApi.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.Icon
import app.compose.RuntimeInternals
import app.compose.Text
import app.compose.colorScheme
import app.compose.rawOf
import com.livetv.app.MainActivity

/** Composable lambdas shared by several screens; [mode] selects which body runs. */
class ScreenActionLambda(@JvmField val mode: Int) :
    Function2<Any?, Any?, Any?> {
    /**
     * Drops its first argument and keeps only index as the mode, so ScreenActionLambda(0, 7)
     * builds the Weather city label body.
     */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Int, index: Int) : this(mode = index)
    /**
     * Sets mode 26 whatever host is passed, so invoke renders CameraList.
     */
    constructor(host: MainActivity, @Suppress("UNUSED_PARAMETER") unused2: Int) : this(26)

    /**
     * Returns Unit for every mode except 15, which returns the entry's value. Outside mode 15, p1
     * must be a Composer, and in modes 0 to 14 p2 must also be an Int, or the casts throw
     * ClassCastException.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (mode) {
            0 -> {
                val it = p1 as Composer
                // shouldExecute gets whether the low two bits differ from 2, plus the lowest bit.
                // For example, changed = 2 gives false and 0, which lets a composer that may skip
                // take the skipToGroupEnd() branch, while changed = 3 gives true and 1, so the
                // body runs.
                val changed = p2 as Int
                // The content is only emitted when the composer does not skip this group.
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // All Text modes pass the same trailing arguments and differ only in the
                    // string, so a style change to one label means editing each branch.
                    Text("Choose countries", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    // The false branch must call skipToGroupEnd() so the composer keeps the
                    // content it recorded earlier for this group instead of leaving it unread.
                    it.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Text("Search", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Text("Delete this post?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Text("Type here", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Modes 4 and 14 make this same back-arrow call with the description "Back";
                    // mode 13 differs in its description and its theme tint.
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        "Back",
                        null,
                        0L,
                        it,
                        48,
                        12,
                    )
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Emits the same label as mode 1, through the same skip check.
                    Text("Search", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Unlike the back-arrow modes, this icon passes no content description and
                    // sets an explicit 48.dp size.
                    val icon = Icons.Filled.LocationOn
                    // The tint is read from colorScheme(it) during composition, so it follows the
                    // active scheme, and rawOf's result fills the slot where other Icon calls pass
                    // 0L.
                    val tint = rawOf(colorScheme(it).onSurfaceVariant)
                    Icon(
                        icon,
                        null,
                        (
                            Modifier
                        ).size(
                            48.dp,
                        ),
                        tint,
                        it,
                        432,
                        0,
                    )
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Modes 7, 8, 10, 11 and 12 are text-only bodies like modes 0 to 3, with only
                    // their strings differing.
                    Text("Weather city", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Text("e.g. Mississauga", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                // This mode emits nothing and only calls skipToGroupEnd() when the check fails.
                if (!it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    it.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Text("Add a place", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Text("e.g. Lahore", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Text("It comes off your list of places. You can add it again any time.", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, it, 6, 0, 131070)
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = Icons.AutoMirrored.Filled.ArrowBack
                    @Suppress("UNUSED_VARIABLE")
                    val tokens = ThemeManager.currentTheme()
                    // The tint comes from the onBackground color of ThemeManager.currentTheme(),
                    // read at composition time.
                    Icon(
                        icon,
                        "Back to channels",
                        null,
                        rawOf(ThemeManager.currentTheme().onBackground),
                        it,
                        48,
                        4,
                    )
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                val it = p1 as Composer
                val changed = p2 as Int
                if (it.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Identical to mode 4.
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        "Back",
                        null,
                        0L,
                        it,
                        48,
                        12,
                    )
                } else {
                    it.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                // This is the only mode that ignores p1 and returns a value other than Unit: the
                // entry's value, which may be null. A p2 that is not a Map.Entry throws
                // ClassCastException.
                val holder = p2 as Map.Entry<*, *>
                holder.value
            }
            16 -> {
                // From this mode on, p2 is never read and no skip check runs. Each screen call
                // receives RuntimeInternals.updateChangedFlags(1) as its flags.
                val it = p1 as Composer
                // Mode 25 makes this same FilterChips call.
                CameraChips.FilterChips(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            17 -> {
                val it = p1 as Composer
                CameraChips.ModeChips(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            18 -> {
                val it = p1 as Composer
                CameraChips.ResolutionChips(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            19 -> {
                val it = p1 as Composer
                CameraChips.FlashChips(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            20 -> {
                val it = p1 as Composer
                CameraChips.TimerChips(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            21 -> {
                val it = p1 as Composer
                CameraChips.RatioChips(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            22 -> {
                val it = p1 as Composer
                CameraChips.ZoomChips(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            23 -> {
                val it = p1 as Composer
                CameraChips.QualityChips(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            24 -> {
                val it = p1 as Composer
                CameraChips.FormatChips(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            25 -> {
                val it = p1 as Composer
                // Same call as mode 16.
                CameraChips.FilterChips(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            26 -> {
                val it = p1 as Composer
                // CameraList gets null as its first argument; this is the mode the MainActivity
                // constructor selects.
                CameraListScreen.CameraList(null, it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            27 -> {
                val it = p1 as Composer
                CameraListScreen.CameraListHeader(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            28 -> {
                val it = p1 as Composer
                CameraPreviewScreen.CameraPreview(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
            else -> {
                // Every mode not matched above, including negatives and values from 29 upward,
                // renders CameraSettings, so an out-of-range mode still draws a screen.
                val it = p1 as Composer
                CameraSettingsScreen.CameraSettings(it, RuntimeInternals.updateChangedFlags(1))
                Unit
            }
        }
}
