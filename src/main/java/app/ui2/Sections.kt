package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.FeedConfig

/**
 * A card that opens a place of the library ([item]: a language's section, or a title in it);
 * dimmed when [hasAlpha]. OK calls [onClick].
 */
@Composable
fun Section(hasAlpha: Boolean = false, onClick: () -> Unit, item: VodTarget) {
    val colors = ThemeManager.currentTheme()
    val language = FeedConfig.LANGUAGES.getOrElse(item.language.ordinal) { item.language.name }
    Column(Modifier.width(240.dp).alpha(if (hasAlpha) 0.6f else 1f)) {
        ChannelSection.SectionChip("${item.section.title} \u00b7 $language", false, onClick = onClick)
        item.play?.let { Text(it.name, Modifier.padding(6.dp), color = colors.muted, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 1) }
    }
}
