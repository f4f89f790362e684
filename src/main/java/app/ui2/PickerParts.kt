package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.shared.PanelModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The dialogs, panels and buttons that ProfilePickerContent's variants draw.

/** Where a panel's action is: [ActionRunning] while it runs. */
sealed interface ActionState

object ActionRunning : ActionState

/** A panel with [model]'s title and message, a main action, a second one and Close. */
@Composable
fun ActionPanel(model: PanelModel, onPrimary: () -> Unit, onSecondary: () -> Unit, onClose: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(model.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(model.message, color = MaterialTheme.colorScheme.secondary)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AccentButton(onClick = onPrimary, modifier = Modifier.focusHighlight()) { Text("OK") }
            OutlinedButton(onClick = onSecondary, modifier = Modifier.focusHighlight()) { Text("More") }
            TextButton(onClick = onClose, modifier = Modifier.focusHighlight()) { Text("Close") }
        }
    }
}

/** A message for a dialog: [title] and [text]. */
data class DialogMessage(val title: String, val text: String)

/** The title (index 0) or the text (other) of [message], as a dialog slot. */
fun DialogMessageText(message: DialogMessage, index: Int): @Composable () -> Unit =
    { Text(if (index == 0) message.title else message.text) }

/** A dialog's OK button, which takes the focus through [focus]. */
fun DialogConfirmButton(onDismiss: () -> Unit, focus: FocusRequester, kind: Int): @Composable () -> Unit = {
    TextButton(onClick = onDismiss, modifier = Modifier.focusRequester(focus).focusHighlight()) { Text("OK") }
}

/** A dialog's "Don't show again" button: it sets [state] and closes the dialog. */
@Suppress("UNCHECKED_CAST")
fun DialogDismissButton(onDismiss: () -> Unit, state: MutableState<*>, kind: Int): @Composable () -> Unit = {
    TextButton(onClick = {
        (state as MutableState<Any?>).value = true
        onDismiss()
    }, modifier = Modifier.focusHighlight()) { Text("Don't show again") }
}

/** [content] over the whole screen, in a dialog of its own. */
@Composable
fun FullScreenOverlay(content: @Composable () -> Unit) {
    Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(Color(0xF0080C14)), contentAlignment = Alignment.Center) { content() }
    }
}

/** A popup menu: its title and its three entries. */
data class MenuSpec(val title: String, val entries: List<String>)

/** What a full-screen overlay says: its title and message. */
data class OverlaySpec(val title: String, val message: String)

/** The action an overlay offers: its button's label. */
data class OverlayOptions(val actionLabel: String)

/** A full-screen overlay's content: [spec], the action (focused) and Close. */
fun OverlayContent(
    onClose: () -> Unit,
    focus: FocusRequester,
    spec: OverlaySpec,
    onAction: () -> Unit,
    options: OverlayOptions,
    kind: Int,
): @Composable () -> Unit = {
    Column(Modifier.widthIn(max = 560.dp).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(spec.title, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Text(spec.message, color = Color.White.copy(alpha = 0.85f), modifier = Modifier.padding(vertical = 16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            AccentButton(onClick = onAction, modifier = Modifier.focusRequester(focus).focusHighlight()) { Text(options.actionLabel) }
            OutlinedButton(onClick = onClose, modifier = Modifier.focusHighlight()) { Text("Close") }
        }
    }
}

/** [options] to pick one from, [selected] marked; OK picks ([onSelect]), [onFocus] follows the focus. */
@Composable
fun SelectionList(options: List<String>, selected: String, onSelect: (String) -> Unit, onFocus: (String) -> Unit) {
    Column {
        for (option in options) {
            Row(
                Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) onFocus(option) }
                    .focusHighlight(FocusRowShape).clickable { onSelect(option) }.padding(vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = option == selected, onClick = null)
                Text(option, modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}

/** Labels and pickers that several screens share. */
object SharedUi {
    val searchLabel: @Composable () -> Unit = { Text("Search") }

    val continueButtonContent: @Composable RowScope.() -> Unit = { Text("Continue") }

    val submitButtonContent: @Composable RowScope.() -> Unit = { Text("Send") }

    /** [title] over [options]; OK on one picks it. */
    @Composable
    fun OptionPicker(title: String, options: List<String>, selected: String, onSelect: (String) -> Unit) {
        Column {
            Text(title, fontWeight = FontWeight.SemiBold)
            SelectionList(options, selected, onSelect) {}
        }
    }
}

/**
 * Sends the typed [text]: [busy] holds while it is taken, then [result] holds the trimmed text.
 * The values are read when the button is pressed.
 */
class SubmitAction(
    private val text: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val result: MutableState<*>,
    private val scope: CoroutineScope,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (text.value.isBlank() || busy.value) return
        busy.value = true
        scope.launch {
            try {
                (result as MutableState<Any?>).value = text.value.trim()
            } finally {
                busy.value = false
            }
        }
    }
}
