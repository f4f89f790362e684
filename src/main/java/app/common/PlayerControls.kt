package app.common

import androidx.compose.runtime.MutableIntState

/**
 * Brings the player controls back: the controls' hide timeout is keyed on this counter, so raising
 * it by [step] shows them again and restarts the timeout.
 */
fun showControls(step: Int, controls: MutableIntState) {
    controls.intValue += step
}
