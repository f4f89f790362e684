package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Fills [progress] from its current value to 1 over the splash's minimum time, so the progress
 * bar is full when the splash may close.
 */
suspend fun SecondaryPulseJob(progress: Animatable<Float, *>) {
    progress.animateTo(1f, tween(SplashTimerCoroutine.MIN_SHOWN_MS.toInt(), easing = FastOutSlowInEasing))
}
