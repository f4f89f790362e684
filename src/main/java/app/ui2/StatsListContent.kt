/*
 * Holds one of two callbacks, selected by the constructor used. The first constructor yields a
 * graphics-layer block that shrinks and fades content by its distance from an animated position.
 * The second yields a lazy-list builder that adds a header item, then lays the given items out in
 * rows of a fixed size. The private constructor stores the mode in kind, and invoke branches on
 * it.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.GraphicsLayerScope

class StatsListContent private constructor(
    @JvmField val kind: Int,
    val offset: Int,
    val source: Any?,
    val action: Any?
) : (Any?) -> Unit {

    constructor(
        offset: Int,
        position: Animatable<Float, AnimationVector1D>,
        visibility: Animatable<Float, AnimationVector1D>
    ) : this(0, offset, position, visibility)

    constructor(
        items: List<*>,
        chunkSize: Int,
        onItem: (Any?) -> Unit
    ) : this(1, chunkSize, items, onItem)

    /**
     * arg must match kind: a GraphicsLayerScope for kind 0 and a LazyListScope otherwise, or the
     * casts below throw.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val layer = arg as GraphicsLayerScope
                val position = source as Animatable<*, *>
                val visibility = action as Animatable<*, *>
                val offsetValue = offset.toFloat()
                // Distance is capped at 1. For position -2 and offset 2, abs is 0, giving scale 1
                // and alpha equal to visibility. For position 0.5 and offset 0, scale is 0.96 and
                // alpha is 0.775 times visibility.
                var abs = Math.abs((position.value as Number).toFloat() + offsetValue)
                if (abs > 1.0f) {
                    abs = 1.0f
                }
                val scale = 1.0f - 0.08f * abs
                layer.scaleX = scale
                layer.scaleY = scale
                layer.alpha = (1.0f - abs * 0.45f) * (visibility.value as Number).toFloat()
            }
            else -> {
                val scope = arg as LazyListScope
                scope.item(content = TvScreens.contentSlot146 as @Composable LazyItemScope.() -> Unit)
                // offset holds the chunk size here. chunked throws for a size of zero or less. An
                // empty list adds only the header.
                val chunks = (source as List<*>).chunked(offset)
                val count = chunks.size
                var index = 0

                while (index < count) {
                    val row = chunks[index] as List<*>
                    // Each row gets its own content object carrying the chunk size, the row and
                    // the shared callback.
                    val wb1 = ResultRowContent(offset, 1, row, action)
                    scope.item(content = wb1 as @Composable LazyItemScope.() -> Unit)
                    ++index
                }
            }
        }
    }
}
