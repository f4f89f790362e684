package app.settings

import app.player.Track
import app.quran.Reciter
import app.quran.Surah

/** Recitation of the reader: a surah from an ayah on, in a reciter's voice. */
object QuranAudio {
    /**
     * Plays surah [surah] from ayah [ayah] to its end with [reciter], one track per ayah. For
     * [kids] the player pauses two seconds after each ayah, so it can be said after the reciter.
     */
    @JvmStatic
    fun playAyah(ayah: Int, reciter: Reciter, surah: Surah, viewModel: QuranViewModel, kids: Boolean) {
        val count = surah.ayahs.size
        if (count == 0) return
        val tracks = (ayah.coerceIn(1, count)..count).map {
            Track(surah.number, it, reciter.buildAudioUrl(surah.number, it), "${surah.nameEn} ${surah.number}:$it")
        }
        viewModel.playback.playTracks(tracks, 0, if (kids) 2000L else 0L)
    }
}

/** A surah's action chip (ActionButtons): [kind] 2 opens it to read, 3 recites it whole, 4 opens its hifz setup. */
class SurahAction(
    private val viewModel: QuranViewModel,
    private val surah: Int,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> SettingsAction(viewModel, surah, 3).invoke()
            3 -> viewModel.surahIndex?.let { QuranAudio.playAyah(1, viewModel.reciter, it.surahAt(surah), viewModel, false) }
            else -> SettingsAction(viewModel, surah, 2).invoke()
        }
    }
}
