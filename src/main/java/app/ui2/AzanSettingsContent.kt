/*
 * Builds the azan screen as a function value: invoke runs one shared content lambda with this
 * instance, and that lambda calls Show. Show stacks the prayer's card above a playback section
 * that exists only in Azan mode. That section loads the voice from SettingsRepository and drives
 * an ExoPlayer that it starts once and releases when the section leaves composition. The closing
 * timer starts beside the column, whatever the mode.
 */
package app.ui2

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.quran.Bookmark
import app.quran.Importance
import app.quran.NamazProgress
import app.quran.SettingsRepository
import app.settings.PrayerPlaybackRow
import app.settings.appColors
import app.settings.azanTimeoutClose
import app.ui.PrayerTimesContent
import com.iqraquran.app.ui.AzanActivity

/**
 * The azan screen at the prayer's own time (not its reminder): the prayer's card, and, when the
 * prayer is set to Azan, the azan in its voice at the chosen volume with a row to stop it. The
 * screen closes itself after 12 s, or 150 s for the full azan ([extended]).
 */
class AzanSettingsContent(
    val prayer: Bookmark,
    val title: String,
    val extended: Boolean,
    val namazSettings: NamazProgress,
    val minutesLeft: Int,
    val activity: AzanActivity,
    val mode: Importance,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(this, composer, 0)
    }

    @Composable
    private fun Show() {
        // The weighted box gives the card all the height the playback row doesn't take; outside
        // Azan mode the card fills the whole screen.
        Column(Modifier.fillMaxSize().background(appColors().background)) {
            Box(Modifier.weight(1f)) {
                rememberComposableLambda(-1526408210, true, PrayerTimesContent(prayer, title, minutesLeft, activity)).invoke(currentComposer, 0)
            }
            if (mode == Importance.Azan) {
                // remember keeps the repository, the voice and the player across recompositions,
                // so the voice is picked and the player built once per visit.
                val settings = remember { SettingsRepository(activity.application) }
                val voice = remember { settings.audioFor(prayer) }
                // This is read on every recomposition but applied only when the effect starts, so
                // a later change doesn't reach an azan already playing; a stored 60 gives 0.6f,
                // and the default 100 gives full volume.
                val volume = settings.prefs.getInt("volume", 100)
                val player = remember { ExoPlayer.Builder(activity).build() }
                DisposableEffect(player) {
                    // The downloaded copy when there is one, else the voice's address.
                    val file = settings.audioFile(voice)
                    player.setMediaItem(MediaItem.fromUri(if (file.exists()) Uri.fromFile(file).toString() else voice.url))
                    player.volume = volume / 100f
                    player.prepare()
                    player.play()
                    // Releasing here frees the player whenever the Azan section or the whole
                    // screen leaves composition.
                    onDispose { player.release() }
                }
                Box(Modifier.padding(24.dp).align(Alignment.CenterHorizontally)) {
                    PrayerPlaybackRow(prayer, voice.id, voice.en, volume) { player.stop() }
                }
            }
        }
        // Keyed on the activity, so it runs once per screen and recompositions don't restart it.
        LaunchedEffect(activity) { azanTimeoutClose(extended, mode, activity) }
    }

    private companion object {
        val content: @Composable (AzanSettingsContent) -> Unit = { it.Show() }
    }
}
