/*
 * Draws the sleep-timer warning overlay: a dimmed full-screen layer with a centered panel showing
 * a countdown and two buttons. The countdown is derived from endTimeMillis and nowState, which the
 * caller keeps updating, so each change to nowState recomposes the text. Keep watching clears the
 * sleep timer through AppState.snoozeMinutes(0), while Turn Off only calls onDismiss and leaves
 * what happens next to the caller.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.PanelShape
import app.ui2.ThemeManager
import app.ui2.focusHighlight

@Composable
fun SleepTimerScreen(
    endTimeMillis: Long,
    nowState: MutableState<Long>,
    payload: FocusRequester,
    onDismiss: () -> Unit
) {
    // Fills the whole screen with black at 45% alpha, dimming whatever is behind, and centers the
    // panel.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center
    ) {
        // The panel is at most 460dp wide, with its border colour taken from the current theme's
        // accent.
        Column(
            modifier = Modifier
                .widthIn(max = 460.dp)
                .background(Color(0xF0101828), PanelShape)
                .border(2.dp, ThemeManager.currentTheme().accent, PanelShape)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "💤 Still watching?",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Whole seconds left, truncated and clamped at zero: end 10,500 and now 3,000 give 7,
            // and once now passes end it shows 0.
            val remaining = ((endTimeMillis - nowState.value) / 1000).let { if (it < 0L) 0L else it }
            Text(
                text = "The sleep timer turns Example TV off in $remaining seconds.",
                color = Color.White.copy(alpha = 0.85f)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Requesting focus on payload lands on this button. It clears the timer: the
                // overlay goes and the app stays on.
                Button(
                    onClick = { AppState.snoozeMinutes(0) },
                    modifier = Modifier
                        .focusRequester(payload)
                        .focusHighlight()
                ) {
                    Text(text = "Keep watching")
                }
                // Unlike the first button, this one has no focus requester, so requesting focus on
                // payload never lands here.
                OutlinedButton(
                    onClick = { onDismiss() },
                    modifier = Modifier.focusHighlight()
                ) {
                    Text(text = "Turn Off")
                }
            }
        }
    }
}
