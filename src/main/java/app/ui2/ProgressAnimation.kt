package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState

/**
 * Loops a scroll from [measureText] to minus the content width at
 * [selectedText] units per second, snapping back before each pass.
 */
suspend fun ProgressAnimation(
    anim: Animatable<Float, *>,
    measureText: Float,
    selectedText: Float,
    textLength: MutableIntState
){
    if (textLength.intValue == 0) return
    anim.snapTo(measureText)
    // Runs until the calling coroutine is cancelled.
    while (true) {
        // Width is re-read each pass. Distance runs from measureText to minus the width, e.g. 300
        // + 900 = 1200 units at 60 per second gives 20000 ms.
        val maxDistance = measureText + textLength.intValue
        val maxMillis = (maxDistance / selectedText * 1000).toInt()
        anim.animateTo(
            targetValue = -textLength.intValue.toFloat(),
            animationSpec = tween(maxMillis, easing = LinearEasing)
        )
        anim.snapTo(measureText)
    }
}
