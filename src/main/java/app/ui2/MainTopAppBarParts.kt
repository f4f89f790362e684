package app.ui2

import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// The pieces of the top bar (MainTopAppBar.kt).

/** The Help icon, built on the first composition of the top bar. */
object HelpIconCache {
    @Volatile
    var icon: ImageVector? = null
}

/**
 * A labelled tile of the TV top bar: the icon over its label in the theme's surface, with the
 * focus outline. A count, when given, shows under the label. The label keeps its size at every
 * text size, so that the bar's tiles leave the app's name its room, and its lines are only as
 * high as the text, so that a count keeps the icon inside the bar.
 */
@Composable
fun CategoryCard(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    count: String? = null,
) {
    val palette = ThemeManager.currentTheme()
    val shape = RoundedCornerShape(12.dp)
    val textSize = with(LocalDensity.current) { 10.dp.toSp() }
    Column(
        modifier
            .widthIn(min = 44.dp)
            .focusHighlight(shape)
            .background(palette.surface, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = palette.accent)
        Text(label, color = palette.onSurface, fontSize = textSize, lineHeight = textSize, fontWeight = FontWeight.Medium, maxLines = 1,
            overflow = TextOverflow.Ellipsis)
        if (count != null) {
            Text(count, color = palette.muted, fontSize = textSize, lineHeight = textSize, maxLines = 1)
        }
    }
}

/**
 * The search menu that opens under the search toggle while [expanded]: run the search, or close
 * search. Either entry closes the menu.
 */
@Composable
fun SearchField(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onSearchAction: () -> Unit,
    onClose: () -> Unit,
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        DropdownMenuItem(
            text = { Text("Search") },
            onClick = {
                onDismiss()
                onSearchAction()
            },
            modifier = Modifier.focusHighlight()
        )
        DropdownMenuItem(
            text = { Text("Close search") },
            onClick = {
                onDismiss()
                onClose()
            },
            modifier = Modifier.focusHighlight()
        )
    }
}

/** The bell of the reminders toggle, crossed out while reminders are off. */
@Composable
fun ReminderIcon(enabled: Boolean) {
    Box {
        Icon(
            if (enabled) Icons.Filled.Notifications else TopBarIcons.notificationsOffIcon(),
            contentDescription = if (enabled) "Reminders on" else "Reminders off"
        )
    }
}

/** Turns programme reminders on or off and keeps the choice under "reminders_enabled". */
fun toggleReminder(preferences: SharedPreferences, reminderState: MutableState<Boolean>) {
    val enabled = !reminderState.value
    reminderState.value = enabled
    preferences.edit().putBoolean("reminders_enabled", enabled).apply()
}
