package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.feed.DayDetails
import app.feed.HourlyForecast
import app.feed.WeatherReport
import app.quran.Profile
import app.settings.QuranViewModel
import kotlin.coroutines.Continuation

// Content and callbacks that app.ui.ScreenLambda2 builds for its kinds.

/** Fixed contents of ScreenLambda2's dialogs, buttons and fields. */
object ComposableSingletons {
    private val dialogTextContent: @Composable () -> Unit = { Text("Are you sure?") }
    private val buttonContentContent: @Composable RowScope.() -> Unit = { Text("Open") }
    private val nameLabelContent: @Composable () -> Unit = { Text("Name") }
    private val namePlaceholderContent: @Composable () -> Unit = { Text("e.g. Front door") }
    private val addressLabelContent: @Composable () -> Unit = { Text("IP address") }
    private val optionButtonContentContent: @Composable RowScope.() -> Unit = { Text("Options") }
    private val textOptionsContent: @Composable () -> Unit = { Text("Search") }

    /** The question of the two-button dialog. */
    val dialogText: ComposableLambda get() = dialogTextContent as ComposableLambda

    /** The label of the button that opens a reading source. */
    val buttonContent: ComposableLambda get() = buttonContentContent as ComposableLambda

    /** Label and placeholder of a camera's name field, and the label of its address field. */
    val nameLabel: ComposableLambda get() = nameLabelContent as ComposableLambda
    val namePlaceholder: ComposableLambda get() = namePlaceholderContent as ComposableLambda
    val addressLabel: ComposableLambda get() = addressLabelContent as ComposableLambda

    /** SettingsContentLambda's button that shows or hides the options (case 0). */
    val optionButtonContent: ComposableLambda get() = optionButtonContentContent as ComposableLambda

    /** Label of SettingsContentLambda's one-line search field (its default case). */
    val textOptions: ComposableLambda get() = textOptionsContent as ComposableLambda
}

private val dismissButtonContent: @Composable (Function0<*>, FocusRequester) -> Unit = { onDismiss, focusRequester ->
    TextButton(
        onClick = { onDismiss.invoke() },
        modifier = Modifier.focusRequester(focusRequester).focusHighlight(),
    ) { Text("Cancel") }
}

/** The dismiss button of a dialog (kind 0), focused through [focusRequester]; it runs [onDismiss]. */
class DismissButtonLambda(
    private val onDismiss: Function0<*>,
    private val focusRequester: FocusRequester,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> (dismissButtonContent as ComposableLambda).invoke(onDismiss, focusRequester, composer, 0)
            else -> throw IllegalArgumentException("Unknown DismissButtonLambda kind $kind")
        }
    }
}

/** The cells of a forecast row: kind 0 one cell per hour, kind 1 one per part of the day. */
class ForecastRowLambda(private val items: List<*>, private val report: WeatherReport, private val kind: Int) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> scope.items(items as List<HourlyForecast>) { hour -> showHourCell(hour, report) }
            1 -> scope.items(items as List<DayDetails>) { part -> showDayDetails(part, report) }
            else -> throw IllegalArgumentException("Unknown ForecastRowLambda kind $kind")
        }
    }
}

/**
 * A learner chip's click (kind 3): the selected learner opens for editing ([selectionState] gets
 * it), any other one becomes the selected profile.
 */
class LearnerClickLambda(
    private val selected: Boolean,
    private val learner: Profile,
    private val viewModel: QuranViewModel,
    private val selectionState: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> if (selected) selectionState.value = learner else viewModel.selectProfile(learner)
            else -> throw IllegalArgumentException("Unknown LearnerClickLambda kind $kind")
        }
    }
}

/** Flips the Boolean in [state] (kind 21, e.g. shows or hides the add dialog). */
class StateToggleLambda(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            21 -> state.value = !(state.value as Boolean)
            else -> throw IllegalArgumentException("Unknown StateToggleLambda kind $kind")
        }
    }
}

/** The playlist home's suspending jobs; kind 1 downloads the chosen playlist again. */
class ViewModelTaskLambda(
    private val viewModel: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (kind) {
            1 -> viewModel.refresh()
            else -> throw IllegalArgumentException("Unknown ViewModelTaskLambda kind $kind")
        }
    }
}
