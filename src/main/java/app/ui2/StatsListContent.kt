package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.anim.Animatable2
import app.layout.HashUtils
import app.lists.ListUtils

/**
 * Kind 0 animates a graphics layer and kind 1 builds chunked list rows.
 */
class StatsListContent private constructor(
    @JvmField val kind: Int,
    val offset: Int,
    val source: Any?,
    val action: Any?
) : (Any?) -> Unit {

    constructor(
        offset: Int,
        position: Animatable2,
        visibility: Animatable2
    ) : this(0, offset, position, visibility)

    constructor(
        items: List<*>,
        chunkSize: Int,
        onItem: (Any?) -> Unit
    ) : this(1, chunkSize, items, onItem)

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val layer = arg as GraphicsLayerScope
                val position = source as Animatable2
                val visibility = action as Animatable2
                val offsetValue = offset.toFloat()
                // Distance is capped at 1. A value of -0.5 with offset 1 gives 0.5, which makes
                // the scale 0.96 and the alpha 0.775 times visibility.
                var abs = Math.abs((position.currentValue() as Number).toFloat() + offsetValue)
                if (abs > 1.0f) {
                    abs = 1.0f
                }
                // At the cap, the scale is 0.92 and the alpha 0.55 times visibility, however far
                // away the item is.
                val scale = 1.0f - 0.08f * abs
                layer.scaleX = scale
                layer.scaleY = scale
                layer.alpha = (1.0f - abs * 0.45f) * (visibility.currentValue() as Number).toFloat()
            }
            else -> {
                val scope = arg as LazyListScope
                // The slot is added before the rows, so it always leads this list.
                HashUtils.addItem(scope, null, TvScreens.contentSlot146, 3)
                // Here offset holds the chunk size, and each chunk becomes one row item.
                val chunks = ListUtils.chunk(source as List<*>, offset)
                val count = chunks.size
                var index = 0

                while (index < count) {
                    val row = chunks[index] as List<*>
                    val wb1 = ResultRowContent(offset, 1, row, action)
                    HashUtils.addItem(scope, null, wb1, 3)
                    ++index
                }
            }
        }
    }
}
