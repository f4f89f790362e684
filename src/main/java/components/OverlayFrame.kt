package components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.concurrent.ConcurrentHashMap

/** The logo of a scheduled channel over its picture (ContentBlock). */
object OverlayFrame {
    /** By logo URL: the top and bottom of its drawn rows, as fractions of its height (ImageBoundsListener). */
    @JvmField
    val boundsCache = ConcurrentHashMap<String, Pair<Float, Float>>()

    private val fillerContent: @Composable (Float) -> Unit = { size -> Spacer(Modifier.size(size.dp)) }

    /** The room kept beside the logo, [size] dp square. */
    @JvmStatic
    fun filler(size: Float, composer: Composer, changed: Int) {
        (fillerContent as ComposableLambda).invoke(size, composer, 0)
    }
}
