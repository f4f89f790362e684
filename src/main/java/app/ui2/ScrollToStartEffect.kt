package app.ui2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

suspend fun ScrollToStartEffect(scrollState: ScrollState) {
    scrollState.animateScrollBy(220.0f)
}

/** [ScrollToStartEffect] under the name KeyEventHandler's Down key calls. */
suspend fun scrollToStartEffect(scrollState: ScrollState) = ScrollToStartEffect(scrollState)
