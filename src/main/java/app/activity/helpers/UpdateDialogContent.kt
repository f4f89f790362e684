package app.activity.helpers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.ui2.ThemeManager
import app.ui2.focusHighlight

/**
 * The offer of a sponsor's channel: watch it free for today ([onActivate]), or check an offer
 * bought for a number of days ([onVerify] with the days). Close calls [onDismiss].
 */
@Composable
fun UpdateDialogContent(
    sponsor: Channel?,
    onDismiss: () -> Unit,
    onActivate: () -> Unit,
    onVerify: (Int) -> Unit,
) {
    val colors = ThemeManager.currentTheme()
    var days by remember { mutableStateOf("") }
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Text(sponsor?.name ?: "Sponsor offer", color = colors.onBackground, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(
            "Watch it free for today, or type the number of days of the offer you bought to have it checked.",
            color = colors.onSurfaceVariant,
            fontSize = 15.sp,
        )
        Button(onClick = onActivate, modifier = Modifier.focusHighlight()) { Text("Free for today") }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedTextField(
                value = days,
                onValueChange = { text -> days = text.filter { it.isDigit() }.take(3) },
                label = { Text("Days") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
            OutlinedButton(
                onClick = { days.toIntOrNull()?.let(onVerify) },
                enabled = (days.toIntOrNull() ?: 0) > 0,
                modifier = Modifier.focusHighlight(),
            ) { Text("Check") }
        }
        TextButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Close") }
    }
}
