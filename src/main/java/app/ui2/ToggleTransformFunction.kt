/*
 * A single function whose behaviour is chosen by kind. Kinds 0 and 1 set a graphics layer's alpha
 * to fully shown or hidden by flag. Kind 2 returns an Int or its negation. Any other kind formats
 * a PairItem as a name and a time.
 */
package app.ui2

import androidx.compose.ui.graphics.GraphicsLayerScope
import app.feed.PairItem

class ToggleTransformFunction(
    private val kind: Int,
    private val flag: Boolean
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        when (kind) {
            0 -> {
                val graphicsLayerScope = scope as GraphicsLayerScope
                graphicsLayerScope.alpha = if (flag) 1f else 0f
            }

            1 -> {
                val graphicsLayerScope = scope as GraphicsLayerScope
                graphicsLayerScope.alpha = if (flag) 1f else 0f
            }

            2 -> {
                val value = scope as Int
                return if (flag) value else -value
            }

            else -> {
                val pair = scope as PairItem
                return normalizePrayerName(pair.name) + " " + formatTime2(pair.time, flag)
            }
        }
        // The alpha branches have no value to give back, so they return Unit.
        return Unit
    }
}
