package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

/**
 * Waits 300 ms, then animates [pulse] to 1 over 1.5 s.
 */
suspend fun PulseAnimationJob(pulse: Animatable<Float, *>) {
    delay(300L)
    // There is no snap to 0 first, so the animation runs from the current value of pulse.
    pulse.animateTo(1f, tween(1500, easing = CubicBezierEasing(0.6f, 0.05f, 0.3f, 1f)))
}
