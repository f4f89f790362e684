/*
 * Restarts the pulse: alpha jumps to 0 and scale jumps to 0.2, then scale animates to 1 over 300
 * ms. The call suspends until that animation ends.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun PulseAnimation(
    pulseAlpha: Animatable<Float, AnimationVector1D>,
    pulseScale: Animatable<Float, AnimationVector1D>
) {
    pulseAlpha.snapTo(0.0f)
    pulseScale.snapTo(0.2f)
    pulseScale.animateTo(1f, tween(300))
}
