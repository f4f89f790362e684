/*
 * Renders a row of option chips for one surah position inside a FlowRow: read, listen, a
 * namaz-list toggle and, when showExtra is set, a hifz chip. The class itself is the FlowRow
 * content function, and invoke ignores the scope and changed flags and runs the stored Content
 * lambda through the composer. Each chip's click handler is built once per key set with remember,
 * so it is only rebuilt when viewModel, position or, for the toggle, showCheck changes.
 */
package app.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Helper composable for action buttons row. */
class ActionButtons(
    private val modifier: Modifier,
    private val viewModel: QuranViewModel,
    private val position: Int,
    private val showCheck: Boolean,
    private val showExtra: Boolean,
) : (FlowRowScope, Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { Content() }

    override operator fun invoke(scope: FlowRowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(composer, 0)
    }

    @Composable
    fun Content(
    ) {
        Box(modifier = modifier) {
            QuranWidgets.OptionChip(
                label = readLabel.text(),
                selected = false,
                onClick = remember(viewModel, position) { SurahAction(viewModel, position, 2) },
            )
        }

        QuranWidgets.OptionChip(
            label = listenLabel.text(),
            selected = false,
            onClick = remember(viewModel, position) { SurahAction(viewModel, position, 3) },
        )

        // Adds the surah to or removes it from the namaz list
        QuranWidgets.OptionChip(
            label = if (showCheck) "✓ ".plus(inNamazLabel.text()) else addToNamazLabel.text(),
            selected = showCheck,
            onClick = remember(viewModel, position, showCheck) {
                // showCheck doubles as the remove flag: when the surah is already listed
                // (checked), a click removes it, and otherwise it adds it. Keying remember on
                // showCheck keeps the handler in step with the label.
                RemoveEntryAction(position, viewModel, showCheck)
            },
        )

        if (showExtra) {
            QuranWidgets.OptionChip(
                label = hifzLabel.text(),
                selected = false,
                onClick = remember(viewModel, position) { SurahAction(viewModel, position, 4) },
            )
        }
    }
}
