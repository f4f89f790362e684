/*
 * Draws a screen's one-row header, with optional back and forward arrows around a title block that
 * takes the rest of the width. JvmName fixes the class name that Java callers see.
 */
@file:JvmName("NavigationHeaderKt")

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A screen's header: a back arrow (when [onBack] is given), the [title] with the [subtitle] under
 * it, and a forward arrow (when [onForward] is given), in the theme's colours.
 */
@Composable
fun NavigationHeader(
    title: String,
    subtitle: String? = null,
    onBack: (() -> Unit)? = null,
    onForward: (() -> Unit)? = null,
) {
    // The theme is read on each composition, so a theme change recolours the arrows and texts.
    val colors = ThemeManager.currentTheme()
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A missing onBack leaves no button and no gap, so the title starts at the row's padding.
        if (onBack != null) {
            IconButton(onClick = onBack, modifier = Modifier.focusHighlight()) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = colors.onBackground)
            }
        }
        // The weight gives the title block all the width the arrows leave, so a long title is cut
        // with an ellipsis instead of pushing the forward arrow off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title, color = colors.onBackground, fontSize = 20.sp, fontWeight = FontWeight.Bold,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            // A null or empty subtitle both leave out the second line, so the header is only as
            // tall as the title.
            if (!subtitle.isNullOrEmpty()) {
                Text(subtitle, color = colors.muted, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // Like the back arrow, this appears only when a callback is given.
        if (onForward != null) {
            IconButton(onClick = onForward, modifier = Modifier.focusHighlight()) {
                Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = "Next", tint = colors.onBackground)
            }
        }
    }
}
