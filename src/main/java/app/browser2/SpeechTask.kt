/*
 * Runs one deferred browser action chosen by mode: modes 0 and 2 navigate to the text, mode 1
 * speaks it with a tuned voice, and any other mode reads it aloud and turns the read button into
 * its stop state. Both speaking modes take the language from the text, fall back to the device
 * locale, and queue the text in chunks on the owner's shared engine. Speech runs only when an
 * engine exists and ttsPaused is set.
 */
package app.browser2

import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.widget.Toast
import speech.SpeechText
import java.util.Locale

class SpeechTask(
    val owner: BrowserActivity,
    val text: String,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                owner.navigateTo(text)
            }
            1 -> {
                val engine = owner.tts
                if (engine != null && owner.ttsPaused) {
                    owner.stopSpeech()
                    val languageResult = engine.setLanguage(Locale.forLanguageTag(SpeechText.languageTagOf(text)))
                    // -1 and -2 are the TextToSpeech results for missing data and unsupported
                    // language, so an unusable detected language falls back to the device locale.
                    if (languageResult == -2 || languageResult == -1) {
                        engine.setLanguage(Locale.getDefault())
                    }
                    // Any failure while reading or setting voices is swallowed, so pitch, rate and
                    // speaking still go ahead with the current voice.
                    runCatching {
                        val voices = engine.voices
                        if (voices != null) {
                            var best: Voice? = null
                            for (candidate in voices) {
                                // This runs after setLanguage, so candidates are matched against
                                // the language of the voice in effect after that call.
                                if (candidate.locale.language == engine.voice?.locale?.language && BrowserActivity.isMaleVoice(
                                        candidate.name
                                    )
                                ) {
                                    // Prefer the first voice that works without a network connection.
                                    if (best == null || best.isNetworkConnectionRequired && !candidate.isNetworkConnectionRequired) {
                                        best = candidate
                                    }
                                }
                            }
                            best?.let { engine.voice = it }
                        }
                    }
                    engine.setPitch(0.92f)
                    engine.setSpeechRate(0.96f)
                    // The first chunk flushes whatever was being spoken, and later chunks queue
                    // behind it with the ids n0, n1 and so on.
                    for ((index, chunk) in SpeechText.splitForSpeech(text).withIndex()) {
                        engine.speak(
                            chunk,
                            if (index == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD,
                            null,
                            "n$index",
                        )
                    }
                }
            }
            2 -> {
                owner.navigateTo(text)
            }
            else -> {
                val engine = owner.tts
                if (engine != null && owner.ttsPaused) {
                    val languageResult = engine.setLanguage(Locale.forLanguageTag(SpeechText.languageTagOf(text)))
                    if (languageResult == -2 || languageResult == -1) {
                        engine.setLanguage(Locale.getDefault())
                    }
                    // The 1 passed to speak below is TextToSpeech.QUEUE_ADD, so this stop() is
                    // what clears earlier speech before the s0, s1 chunks are queued.
                    engine.stop()
                    engine.setPitch(1f)
                    engine.setSpeechRate(1f)
                    for ((index, chunk) in SpeechText.splitForSpeech(text).withIndex()) {
                        engine.speak(chunk, 1, null, "s$index")
                    }
                    owner.reading = true
                    owner.readButton.text = "■"
                    Toast.makeText(owner, "Reading aloud. Press ■ to stop.", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                Toast.makeText(
                    owner,
                    "This TV has no reading voice. Install Google's Speech Services from AppHub or Play.",
                    Toast.LENGTH_LONG,
                )
                    .show()
            }
        }
    }
}
