/*
 * Draws a single-line text field with an OK button beside it and holds no state of its own: the
 * caller keeps the text and applies each edit, and the button only signals the caller. JvmName
 * fixes the Java class name at SettingsScreenKt.
 */
@file:JvmName("SettingsScreenKt")

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A settings row to type a value: the field shows [text], edits go to [onValueChange], "OK" calls [onClick]. */
@Composable
fun settingsRow(text: String, onValueChange: (String) -> Unit, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the field all the width the button leaves.
        OutlinedTextField(value = text, onValueChange = onValueChange, modifier = Modifier.weight(1f), singleLine = true)
        OutlinedButton(onClick = onClick, modifier = Modifier.focusHighlight()) { Text("OK") }
    }
}
