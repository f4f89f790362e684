package app.ui2

import androidx.compose.ui.unit.Density
import app.compose.textUnitOf

/** Maps a float to a packed value, scaled with the density between two bounds. */
class DensityFloatMapper(
    val density: Density,
    val startOffset: Float,
    val endOffset: Float,
    val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return textUnitOf(computeOffset(startOffset, endOffset, (v as Number).toFloat(), density))
    }
}
