package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.settings.QuranViewModel
import app.settings.QuranWidgets

/**
 * The first item of the recitations list (MultiLambda kind 22; kind 4): a chip, taking [focus],
 * that switches [flag] on and off; the recitation rows below are shown marked while it is on.
 */
class ComposableLambdaHolder(
    val viewModel: QuranViewModel,
    val focus: FocusRequester,
    val flag: MutableState<Any?>,
    val kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        (holderContent as ComposableLambda).invoke(this, composer, 0)
    }
}

private val holderContent: @Composable (ComposableLambdaHolder) -> Unit = { holder ->
    val on = holder.flag.value as Boolean? ?: false
    Box(Modifier.focusRequester(holder.focus)) {
        QuranWidgets.OptionChip(if (on) "\u2713 Marked" else "Mark all", on) { holder.flag.value = !on }
    }
}
