package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Offset
import app.ui2.ChipData
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The bouncing panel's effect (ContentBlock kind 0): moves [offset] by [speed] pixels a second on
 * each axis inside [maxX] x [maxY], each frame through BouncingOffsetAnimator, which takes the next
 * of [colors] ([colorIndex]) on each wall hit.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun BoundsEffect(
    speed: Float, offset: MutableState<*>, maxX: Float, maxY: Float, colors: List<*>, colorIndex: MutableIntState,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    val last = Ref.LongRef()
    last.element = withFrameNanos { it }
    val vx = Ref.FloatRef().apply { element = speed }
    val vy = Ref.FloatRef().apply { element = speed }
    val step = BouncingOffsetAnimator(last, offset as MutableState<Offset>, vx, vy, maxX, maxY, colors as List<ChipData>, colorIndex)
    while (true) withFrameNanos(step)
}
