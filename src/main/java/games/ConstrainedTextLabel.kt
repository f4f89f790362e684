/*
 * Draws a bold text label sized to fit its box. The label size is the smaller of the box's max
 * width and 1.4 times its max height, multiplied by scale and converted to sp. It runs as a
 * Compose content lambda and skips its body when the composer reports nothing changed.
 */
@file:OptIn(InternalComposeApi::class)

package games

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.Text
import app.compose.rawOf

class ConstrainedTextLabel(val text: String, val duration: Long, val scale: Float) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var f = changed
        // If the caller gave no stability bits for scope, ask the composer: 4 marks scope as
        // changed, 2 as unchanged.
        if ((f and 6) == 0) f = f or if (composer.changed(scope)) 4 else 2
        // The body runs unless the masked flags equal 18. Otherwise the group is skipped and the
        // previous output is kept.
        if (composer.shouldExecute((f and 0x13) != 18, f and 1)) {
            val density = composer.consume(LocalDensity) as Density
            val c: Dp = scope.maxWidth
            val f1 = Dp(c.value)
            // Second bound is scope.maxHeight enlarged by 1.4, e.g. 100 becomes 140 before minOf
            // combines it with c.
            val f2 = scope.maxHeight * 1.4F
            // Text size follows the box constraints
            val v = with(density) { ((minOf(f1, f2) as Dp).value * scale).dp.toSp() }
            val t = FontWeight.Bold
            // Example: a width of 200dp, a height of 100dp and a scale of 0.5 give min(200, 140) ×
            // 0.5 = 70dp, which is passed to Text as sp.
            Text(text, null, duration, rawOf(v), null, t, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 196608, 3072, 122834)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
