/*
 * Wraps one of two tap actions as a zero-argument function, chosen by the state number that each
 * secondary constructor fixes. State 0 works on a Channel: the first tap records its url in
 * output, a repeat tap or a batch call runs payload and then text, and otherwise the dialog state
 * is set. State 1 works on a QuranViewModel: it always resets playback and stops downloads, then
 * either writes false or writes true and starts audio from one of three sources. Fields are stored
 * as Any? and cast back in invoke(), so each field must hold the type that its constructor's
 * branch expects.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.Channel
import app.player.Track
import app.quran.Recitation
import app.settings.QuranViewModel

// Two actions share this class; state selects the one invoke() runs.
class StateUpdateTask private constructor(
    val state: Int,
    val enabled: Boolean,
    val source: Any?,
    val batch: Boolean,
    val payload: Any?,
    val text: Any?,
    val output: MutableState<Any?>,
    val fallback: Any?
) : Function0<Any?>
{

    /**
     * Sets state 0; text is called with the channel, and fallback is the MutableState set to true
     * when the action is neither enabled nor batch.
     */
    constructor (
        enabled: Boolean,
        source: Channel,
        batch: Boolean,
        payload: Function0<*>,
        text: Function1<Channel, Any?>,
        output: MutableState<Any?>,
        fallback: MutableState<Any?>
    ) : this(
        state = 0,
        enabled = enabled,
        source = source,
        batch = batch,
        payload = payload,
        text = text,
        output = output,
        fallback = fallback
    )

    /**
     * Sets state 1; text is an optional single audio url and fallback is the name passed to
     * downloads.play.
     */
    constructor (
        enabled: Boolean,
        source: QuranViewModel,
        batch: Boolean,
        payload: Recitation,
        text: String?,
        fallback: String,
        output: MutableState<Any?>
    ) : this(
        state = 1,
        enabled = enabled,
        source = source,
        batch = batch,
        payload = payload,
        text = text,
        output = output,
        fallback = fallback
    )

    override fun invoke(): Any? = when (state) {
        0 -> {
            val channel = source as Channel
            val url = channel.url
            val displaySource = text as Function1<Channel, Any?>
            val showDialog = fallback as MutableState<Any?>

            if (enabled) {
                // A new url is only recorded. For example, with output "a" and channel url "b",
                // output becomes "b" and nothing runs; a second tap on "b" runs payload, then
                // text.
                if (output.value != url) {
                    output.value = url
                } else {
                    (payload as Function0<*>).invoke()
                    displaySource.invoke(channel)
                }
            } else {
                // When not enabled, batch runs both actions directly; otherwise only the dialog
                // state changes.
                if (batch) {
                    (payload as Function0<*>).invoke()
                    displaySource.invoke(channel)
                } else {
                    showDialog.value = true
                }
            }
            Unit
        }
        else -> {
            val viewModel = source as QuranViewModel
            val recitation = payload as Recitation
            val downloads = viewModel.downloads
            val playback = viewModel.playback
            val label = fallback as String
            val url = text as String?

            if (enabled) {
                // Enabled acts as a stop: after the reset it writes false and starts nothing.
                playback.reset()
                downloads.stop()
                output.value = false
            } else {

                playback.reset()
                downloads.stop()
                // True is written before playback starts; each completion action below is given
                // the same output.
                output.value = true

                if (batch) {
                    // Each ayah pair becomes one track, with its url built by the reciter from
                    // surah and ayah.
                    val tracks = recitation.ayahs.map { (surah, ayah) ->
                        val audioUrl = viewModel.reciter.buildAudioUrl(surah, ayah)
                        Track(
                            surah = surah,
                            ayah = ayah,
                            url = audioUrl,
                            ""
                        )
                    }
                    playback.playTracks(
                        tracks = tracks,
                        seekPosition = 0L,
                        onComplete = StateResetAction(output, 23) as () -> Unit
                    )

                } else if (url != null) {
                    // A single-url track uses 0 for both surah and ayah.
                    val track = Track(
                        surah = 0,
                        ayah = 0,
                        url = url,
                        ""
                    )
                    playback.playTracks(
                        tracks = listOf(track),
                        seekPosition = 0L,
                        onComplete = StateResetAction(output, 24) as () -> Unit
                    )
                } else {
                    // With no batch and no url, playback goes through downloads, using label as
                    // the name.
                    downloads.play(
                        name = label,
                        action = StateResetAction(output, 25)
                    )
                }
            }
            Unit
        }
    }
}
