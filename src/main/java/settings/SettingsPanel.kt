/*
 * Draws a number setting as one focusable row: the title on the left, and on the right the value
 * in a rounded badge between arrow hints. Left and Right keys compute the next value from the
 * value passed in and only report it through onChange. The row shows a new number only when the
 * caller recomposes it with the updated value, so a caller that ignores onChange leaves it
 * unchanged.
 */
@file:JvmName("SettingsPanel")

package settings

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.ThemeManager
import app.ui2.focusHighlight

/**
 * A setting with a whole-number value in [range]: the row shows [title] and the value followed by
 * [label] (its unit); Left and Right on the remote lower or raise it by one, and [onChange] gets
 * the new value.
 */
@Composable
fun SliderSetting(title: String, value: Int, range: IntRange, label: String = "", onChange: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .focusHighlight()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Example: with value 3 in 1..5, Left gives 2 and Right gives 4. At 5, Right gives
                // 6, which is outside the range, so onChange is not called.
                val next = when (event.key) {
                    Key.DirectionLeft -> value - 1
                    Key.DirectionRight -> value + 1
                    else -> return@onKeyEvent false
                }
                if (next in range) onChange(next)
                // The key is consumed even when the value is at a range end, so Left or Right at a
                // limit does not move focus away from the row.
                true
            }
            .focusable()
            .padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The left hint shows only while a lower value exists; at range.first a space takes
            // its place, and the right hint below does the same at range.last.
            Text(if (value > range.first) "◀" else " ", color = ThemeManager.currentTheme().muted)
            Text(
                if (label.isEmpty()) "$value" else "$value $label",
                modifier = Modifier.background(ThemeManager.currentTheme().panel, RoundedCornerShape(8.dp)).padding(horizontal = 10.dp, vertical = 4.dp),
                fontWeight = FontWeight.Bold,
            )
            Text(if (value < range.last) "▶" else " ", color = ThemeManager.currentTheme().muted)
        }
    }
}
