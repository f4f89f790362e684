/*
 * After a 1.3 s pause, animates the given Animatable to 1 over 800 ms, suspending until it ends or
 * is cancelled.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

class PulseAnimator(private val animator: Animatable<Float, AnimationVector1D>) {
    suspend fun run() {
        delay(1300)
        animator.animateTo(
            1f,
            tween(
                durationMillis = 800
            )
        )
    }
}
