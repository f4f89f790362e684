/*
 * Turns the panel's offset state, already in pixels, into an IntOffset for the layout.
 */
package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/** The bouncing panel's place (ContentBlock kind 0): [offset] in pixels, rounded. */
class PanelOffset(private val offset: State<*>, private val kind: Int) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Density goes unused. Each axis rounds to the nearest pixel, e.g. (12.6, 3.4) becomes
        // (13, 3).
        val o = offset.value as Offset
        return IntOffset(o.x.roundToInt(), o.y.roundToInt())
    }
}
