package app.placepicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.FocusRowShape
import app.ui2.ThemeManager
import app.ui2.focusHighlight

// The pieces of the place search (ProfilePickerContent's last case): its rows and texts.

/** A row of the place search: the search button or a place found; the selected one is bold. */
@Composable
fun PlaceOptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        modifier = Modifier.fillMaxWidth().focusHighlight(FocusRowShape).clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        color = ThemeManager.currentTheme().onBackground,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
    )
}

/** The colours of the place search. */
class PickerColors(val secondaryText: Color)

@Composable
fun appColors(): PickerColors = PickerColors(ThemeManager.currentTheme().onBackground.copy(alpha = 0.7f))

/** A fixed text of the place search. */
class PickerText(private val text: String) {
    fun resolve(): String = text
}

val searchButtonText = PickerText("\uD83D\uDD0D Search")

val noMatchesText = PickerText("No place of that name was found.")
