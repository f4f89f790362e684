/*
 * Shows one or two wrap-content buttons in a Row, with labels from ButtonLabels and the given
 * click handlers.
 */
package app.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Row of an optional leading button followed by the main button.
@Composable
fun ContentLambda3(leading: (() -> Unit)?, body: () -> Unit) {
    Row {
        // A null leading handler drops the first button entirely, so the main button then starts
        // the Row.
        if (leading != null) {
            Button(
                onClick = leading,
                modifier = Modifier.wrapContentSize(),
                content = ButtonLabels.leading
            )
        }
        Button(
            onClick = body,
            modifier = Modifier.wrapContentSize(),
            content = ButtonLabels.main
        )
    }
}
