/*
 * Fills a produced state with the result of FeedLoader.load() when run.
 */
package app.ui

import androidx.compose.runtime.ProduceStateScope
import app.feed.FeedLoader

class StateLoader : suspend (ProduceStateScope<Any?>) -> Unit {

    override suspend operator fun invoke(scope: ProduceStateScope<Any?>) {
        scope.value = FeedLoader.load()
    }
}
