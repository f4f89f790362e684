/*
 * Small pieces of the home screen's frame: rail entries, search-field slots, the logo and a clock.
 * Each one takes its colours from ThemeManager.currentTheme() when it composes. RailItem and
 * AppLogo draw only from their parameters. HeaderWideStatus keeps its own time state, which a
 * coroutine refreshes at each minute boundary.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * One entry of the home screen's navigation rail: the icon, and the [label] beside it while the rail
 * is [expanded]. Moving right from it goes to [focusTarget] when there is one.
 */
@Composable
fun RailItem(
    icon: ImageVector,
    label: String,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    focusTarget: FocusRequester?,
    onClick: () -> Unit,
) {
    val colors = ThemeManager.currentTheme()
    // The right move is overridden only when focusTarget is non-null; otherwise the default focus
    // search applies. clickable comes after clip, so the press indication follows the 12 dp
    // corners. padding comes last, so the whole 48 dp row stays clickable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .focusProperties { if (focusTarget != null) right = focusTarget }
            .focusHighlight()
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = label, modifier = Modifier.size(24.dp), tint = colors.onBackground)
        // A collapsed rail shows the icon alone. The icon's contentDescription still carries the
        // label then.
        if (expanded) {
            Spacer(modifier = Modifier.width(14.dp))
            Text(label, color = colors.onBackground, fontSize = 16.sp, maxLines = 1)
        }
    }
}

/** The slots of the home screen's search field. */
object SearchFieldSlots {
    val placeholder: @Composable () -> Unit = { Text("Search") }
    /**
     * A null contentDescription marks the icon as decorative; the placeholder text already says
     * what the field is for.
     */
    val leadingIcon: @Composable () -> Unit = { Icon(Icons.Filled.Search, contentDescription = null) }
}

/** The app's logo, [size] dp square: a play mark on the theme's gradient. */
@Composable
fun AppLogo(size: Int) {
    val colors = ThemeManager.currentTheme()
    // RoundedCornerShape(25) takes percent, so the corners scale with size. For size 40 the
    // corners are 10 dp and the play mark is 28 dp.
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(RoundedCornerShape(25))
            .background(Brush.linearGradient(listOf(colors.gradientStart, colors.gradientEnd))),
        contentAlignment = Alignment.Center,
    ) {
        Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size((size * 0.7f).dp), tint = Color.White)
    }
}

/** The date and time in the home header, shown on wide screens; it follows the minute. */
@Composable
fun HeaderWideStatus() {
    var now by remember { mutableStateOf(Date()) }
    // The Unit key starts the loop once. It stops when the clock leaves composition, because
    // LaunchedEffect cancels its coroutine.
    LaunchedEffect(Unit) {
        while (true) {
            now = Date()
            // This waits only until the next whole minute. If the remainder is 45,000 ms, the wait
            // is 15,000 ms, so the time changes at the minute instead of drifting.
            delay(60_000L - System.currentTimeMillis() % 60_000L)
        }
    }
    // The pattern shows the short weekday, the day, the short month name, two spaces, then 24-hour
    // time, in the device locale.
    Text(
        SimpleDateFormat("EEE d MMM  HH:mm", Locale.getDefault()).format(now),
        color = ThemeManager.currentTheme().muted,
        fontSize = 14.sp,
    )
}
