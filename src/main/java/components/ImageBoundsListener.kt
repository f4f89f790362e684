package components

import androidx.compose.runtime.MutableState
import app.ui2.hasVisiblePixels
import coil3.compose.AsyncImagePainter
import coil3.toBitmap

/**
 * Once the logo at [imageUrl] has loaded: finds its first and last rows with visible pixels, keeps
 * them in OverlayFrame.boundsCache and hands them to [bounds] as fractions of the height.
 */
class ImageBoundsListener(
    private val imageUrl: String?,
    private val bounds: MutableState<Pair<Float, Float>>,
    private val kind: Int,
) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Success) {
        val url = imageUrl ?: return
        val bitmap = state.result.image.toBitmap()
        val w = bitmap.width
        val h = bitmap.height
        if (w <= 0 || h <= 0) return
        val pixels = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) pixels[y * w + x] = bitmap.getColor(x, y)
        val rows = (0 until h).filter { hasVisiblePixels(w, it, pixels) }
        if (rows.isEmpty()) return
        val found = Pair(rows.first().toFloat() / h, (rows.last() + 1).toFloat() / h)
        OverlayFrame.boundsCache[url] = found
        bounds.value = found
    }
}
