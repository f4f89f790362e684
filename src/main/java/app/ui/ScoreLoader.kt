package app.ui

import androidx.compose.runtime.ProduceStateScope
import app.feed.FeedRepository

/**
 * A single load with no retry. The result replaces the current value unconditionally.
 */
suspend fun ScoreLoader(state: ProduceStateScope<Any?>) {
    state.value = FeedRepository.load()
}
