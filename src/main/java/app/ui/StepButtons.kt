/*
 * Holds the labels of a step navigation row and the button that draws them, which is either a
 * filled accent button or an outlined one depending on primary.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.LocalizedText
import app.settings.appColors
import app.ui2.focusHighlight

/** The labels of the step navigation row (ForecastItemContent3). */
val PreviousLabel = LocalizedText("Previous", "پچھلا")

val NextLabel = LocalizedText("Next", "اگلا")

val FinishLabel = LocalizedText("Finish", "ختم")

/** A button of the step navigation: filled in the accent when [primary], outlined otherwise. */
@Composable
fun AccentButtonUi(text: String, primary: Boolean, onClick: () -> Unit) {
    // Read once and used by both branches: accent and onAccent for the filled button, text for the
    // outlined button's label.
    val palette = appColors()
    if (primary) {
        // The filled button's label takes its colour from contentColor in buttonColors.
        Button(
            onClick = onClick,
            modifier = Modifier.focusHighlight(),
            colors = ButtonDefaults.buttonColors(containerColor = palette.accent, contentColor = palette.onAccent),
        ) { Text(text, fontSize = 18.sp, modifier = Modifier.padding(horizontal = 8.dp)) }
    } else {
        // Same 18 sp label and 8 dp side padding as the filled button, so both kinds match in
        // size.
        OutlinedButton(onClick = onClick, modifier = Modifier.focusHighlight()) {
            Text(text, color = palette.text, fontSize = 18.sp, modifier = Modifier.padding(horizontal = 8.dp))
        }
    }
}
