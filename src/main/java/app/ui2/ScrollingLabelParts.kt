package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The pieces of the scrolling label (GaugeBoxContent): its measure, its layer and its scroll.

/**
 * The label's measure (kind 0, the only one the files create): the text at its full width, kept in
 * [width], laid out at most as wide as the space given and placed at its start.
 */
class LayoutCallbacks(private val kind: Int, private val width: MutableIntState) :
    (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints.copy(maxWidth = Constraints.Infinity))
        width.intValue = placeable.width
        return scope.layout(placeable.width.coerceAtMost(constraints.maxWidth), placeable.height) { placeable.place(0, 0) }
    }
}

/** The label's layer: GraphicsLayerLambda's [kind] (0 moves it along by [offset]'s value). */
fun LayerBlocks(offset: Animatable<Float, *>, kind: Int): GraphicsLayerScope.() -> Unit {
    val layer = GraphicsLayerLambda(offset, kind)
    return { layer(this) }
}

/**
 * The label's scroll as a LaunchedEffect block: ProgressAnimation from [start] at [speed]'s value
 * per second while [width] holds the text's width. [completion] is the coroutine frame's (null).
 */
fun ProgressAnimation(anim: Animatable<Float, *>, start: Float, speed: Dp, width: MutableIntState, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { ProgressAnimation(anim, start, speed.value, width) }
