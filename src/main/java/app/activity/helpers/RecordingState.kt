package app.activity.helpers

import app.settings.QuranViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Run by the Quran screen whenever the app's selected tab changes: a recitation that is playing
 * stops, so it doesn't go on behind another tab.
 */
class RecordingState(
    private val viewModel: QuranViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.playback.reset()
    }
}
