/*
 * Animates a lazy grid scroll to the item at steps times duration.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridState

suspend fun animateStepTask(animatable: LazyGridState, steps: Int, duration: Int) {
    animatable.animateScrollToItem(steps * duration)
}
