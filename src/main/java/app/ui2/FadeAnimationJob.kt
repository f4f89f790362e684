package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

/**
 * Snaps to [start], then animates back to 0 over 280 ms.
 */
suspend fun FadeAnimationJob(alpha: Animatable<Float, *>, start: Int) {
    // Snapping first makes every run start from start, even if an earlier fade stopped midway.
    alpha.snapTo(start.toFloat())
    alpha.animateTo(0f, tween(280))
}
