package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Eases [zoom] slowly back to 1 over eight seconds, a slow zoom-out of the background. */
class ZoomCoroutine(
    private val zoom: Animatable<Float, AnimationVector1D>,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        zoom.animateTo(1f, tween(durationMillis = 8000, easing = LinearEasing))
    }
}
