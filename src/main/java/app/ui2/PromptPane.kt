package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** How a pane button looks: Primary is the filled main action, Secondary a text button. */
enum class ButtonKind { Primary, Secondary }

/**
 * A card in the bottom-right corner over the screen, for short questions such as an update offer.
 * It is a window of its own (a dialog), which holds the remote until the question is answered.
 */
@Composable
fun PromptPane(content: @Composable () -> Unit) = Dialog({}, DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)) {
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.BottomEnd) {
        Surface(
            modifier = Modifier.widthIn(max = 520.dp),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 6.dp,
            shadowElevation = 8.dp,
        ) {
            Box(Modifier.padding(20.dp)) { content() }
        }
    }
}

@Composable
fun PaneButton(
    text: String,
    kind: ButtonKind = ButtonKind.Secondary,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    when (kind) {
        ButtonKind.Primary -> Button(onClick = onClick, modifier = modifier.padding(start = 8.dp).focusHighlight()) { Text(text) }
        ButtonKind.Secondary -> TextButton(onClick = onClick, modifier = modifier.padding(start = 8.dp).focusHighlight()) { Text(text) }
    }
}
