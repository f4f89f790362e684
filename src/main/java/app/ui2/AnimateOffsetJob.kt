package app.ui2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

suspend fun animateOffset(scrollState: ScrollState) {
    // A negative delta scrolls 220 px back toward the start. The call suspends until the animation
    // ends.
    scrollState.animateScrollBy(-220f)
}

/** [animateOffset] under the name KeyEventHandler's Up key calls. */
suspend fun animateOffsetJob(scrollState: ScrollState) = animateOffset(scrollState)
