package app.ui.refs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import app.feed.LanguageEntry
import app.feed.Playlist
import app.settings.QuranApp
import app.settings.QuranViewModel
import app.ui2.MainViewModel

// The lambdas ScreenLambda2 builds for its kinds: ContentLambda (content and callbacks chosen by
// kind) and ActionLambda (click actions).

private val addressPlaceholderContent: @Composable (String, MutableState<Any?>) -> Unit = { hint, nameState ->
    // The example address, followed by the camera's name once one has been typed.
    val name = nameState.value as String?
    Text(if (name.isNullOrBlank()) hint else "$hint ($name)")
}

private val quranAppContent: @Composable (QuranViewModel, () -> Unit) -> Unit =
    { viewModel, onBack -> QuranApp(viewModel, onBack) }

/**
 * kind 6: the address field's placeholder (first = the hint, second = the name's state); kind 25:
 * renames a playlist (first = the back action, second = the MainViewModel), called with the
 * playlist and the new name; kind 26: the Quran app (first = QuranViewModel, second = the back
 * action).
 */
class ContentLambda(private val kind: Int, private val first: Any?, private val second: Any?) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            6 -> (addressPlaceholderContent as ComposableLambda).invoke(
                first as String, second as MutableState<Any?>, p1 as Composer, 0,
            )
            25 -> (second as MainViewModel).renamePlaylist(p1 as Playlist, p2 as String)
            26 -> (quranAppContent as ComposableLambda).invoke(
                first as QuranViewModel, second as () -> Unit, p1 as Composer, 0,
            )
            else -> throw IllegalArgumentException("Unknown ContentLambda kind $kind")
        }
        return Unit
    }
}

/** kind 9: opens a reading source: marks it as the selected one, then calls onOpen with it. */
class ActionLambda(
    private val onOpen: Function1<*, *>,
    private val source: LanguageEntry,
    private val selectedState: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> {
                selectedState.value = source
                @Suppress("UNCHECKED_CAST")
                (onOpen as (LanguageEntry) -> Any?).invoke(source)
            }
            else -> throw IllegalArgumentException("Unknown ActionLambda kind $kind")
        }
    }
}
