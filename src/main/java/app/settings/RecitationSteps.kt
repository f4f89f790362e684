package app.settings

import androidx.compose.runtime.MutableState
import app.player.Track
import app.quran.ReviewStep

/**
 * Starts reciting the [steps] (ReviewStep) of a hifz [session] from the first, with the session's
 * pause between them; [playing] is true until the last one has been said.
 */
@Suppress("UNCHECKED_CAST")
fun startRecitation(steps: List<*>, viewModel: QuranViewModel, session: HifzSession, playing: Any?) {
    val state = playing as MutableState<Boolean>
    val reciter = viewModel.reciter
    val tracks = steps.filterIsInstance<ReviewStep>().map {
        Track(it.surah, it.ayah, reciter.buildAudioUrl(it.surah, it.ayah), "${it.surah}:${it.ayah} ${it.round}/${it.rounds}")
    }
    state.value = true
    viewModel.playback.playTracks(tracks, 0, session.gapSeconds * 1000L) { state.value = false }
}
