package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlin.jvm.internal.Ref

/** The surface share of the pulse — see [PulseFrame]. */
private const val PULSE_SURFACE_FRACTION = 0.7f

/**
 * Runs the pulse frame by frame: takes the first frame's time as the start,
 * then hands every following frame to [PulseFrame].
 */
internal suspend fun PulseSweep(
    peak: Float,
    state: MutableState<*>,
    rangeStart: Float,
    rangeEnd: Float,
    items: List<*>,
    frameState: MutableIntState,
) {
    val peakRef = Ref.FloatRef()
    peakRef.element = peak
    val surfaceRef = Ref.FloatRef()
    // The surface starts at 70% of the peak. For example, a peak of 10f gives 7f.
    surfaceRef.element = peak * PULSE_SURFACE_FRACTION
    val startNanos = Ref.LongRef()
    // The first frame only fixes the start time and is not passed to PulseFrame.
    startNanos.element = withFrameNanos { it }
    while (true) {
        // Loops until the coroutine is cancelled.
        withFrameNanos(PulseFrame(startNanos, state, peakRef, surfaceRef, rangeStart, rangeEnd, items, frameState))
    }
}
