/*
 * Callable that converts a base size to Dp by multiplying it by scale.
 */
package app.ui2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class DpScaler(val scale: Float, val kind: Int) : (Float) -> Dp {
    override fun invoke(base: Float): Dp = (base * scale).dp
}
