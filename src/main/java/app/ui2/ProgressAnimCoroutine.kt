/*
 * Animates a progress offset linearly from step to the negative of the current progress, then
 * marks the run as finished.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

suspend fun progressAnim(
    step: Float,
    totalSize: Float,
    animator: Animatable<Float, *>,
    progressState: MutableIntState,
    isRunning: MutableState<Boolean>
) {
        // With zero progress the function returns early, so isRunning keeps its current value.
        if (progressState.intValue == 0) return
        // Duration grows with the distance to travel.
        val duration = ((progressState.intValue + step) / totalSize * 1000).toInt()
        // Snapping first makes every run start from step, whatever value the animator held before.
        animator.snapTo(step)
        animator.animateTo(-progressState.intValue.toFloat(), tween(duration, easing = LinearEasing))
        isRunning.value = false

}
