package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing

// Runs the progress animation up to full over seven seconds.
internal suspend fun timedRequest(progressAnim: Animatable<Float, AnimationVector1D>) {
    // Suspends until the value reaches 1f; a tween always runs the full 7000 ms, even from a
    // partial start.
    progressAnim.animateTo(1f, animationSpec = tween(
            durationMillis = 7000,
            easing = LinearEasing,
        ))
}
