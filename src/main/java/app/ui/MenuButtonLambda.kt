/*
 * Supplies the composable content for one of four menu entries and reads its data from a State on
 * every call. Type 0 passes a ClockFace straight to ClockFaceEffects.Render with no skip check.
 * Types 1 and 2, and any other type, each build one Text line. These Text branches first ask the
 * composer whether to run and otherwise skip to the end of the group.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import app.compose.Text

// Content selected by [type]: the clock face (0), then the labels of the screensaver (1),
// family profile (2) and sleep timer (other) buttons.
class MenuButtonLambda(
    value: State<*>,
    private val type: Int
) : Function3<Any, Composer, Int, Unit> {
    /**
     * This is read inside invoke, not at construction, so each composition sees the current value.
     * Its cast type depends on type: ClockFace for 0 and 1, a String profile id for 2, and Long?
     * for the rest.
     */
    private val value: State<*> = value

    override fun invoke(p1: Any, p2: Composer, p3: Int): Unit {
        when (type) {
            0 -> {
                val composer = p2
                ClockFaceEffects.Render(value.value as ClockFace, composer, 0)
            }
            1 -> {
                val composer = p2
                val arg = p3
                // shouldExecute uses the changed mask p3 to decide between running this body and
                // skipping to the group end, which keeps the last output.
                if (composer.shouldExecute(arg and 17 != 16, arg and 1)) {
                    Text(
                        "🌙 Screensaver: " + (value.value as ClockFace).label,
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p2
                val arg = p3
                if (composer.shouldExecute(arg and 17 != 16, arg and 1)) {
                    // Looks for the first profile whose id equals the stored String. With no
                    // match, or with an empty list, the label becomes "👪 Family profiles: "
                    // followed by nothing.
                    val profiles = Profiles.profiles.value
                    var match: Profile? = null
                    for (element in profiles) {
                        if (element.id == value.value as String) {
                            match = element
                            break
                        }
                    }
                    val profile = match
                    val label = profile?.name ?: ""
                    Text(
                        "👪 Family profiles: " + label,
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p2
                val arg = p3
                if (composer.shouldExecute(arg and 17 != 16, arg and 1)) {
                    // A null Long shows the plain label, and any non-null value, including 0,
                    // shows "on".
                    Text(
                        if ((value.value as Long?) != null) "💤 Sleep timer: on" else "💤 Sleep timer",
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
