package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Pieces of the library and channel sections. */
object ChannelSection {

    /** A filter chip of a section row; [selected] marks the active one. */
    @Composable
    fun SectionChip(text: String, selected: Boolean, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = { Text(text = text, maxLines = 1) },
            modifier = modifier,
            enabled = enabled,
        )
    }

    private val sectionItemContent: @Composable (String, Boolean, Modifier, Boolean, () -> Unit) -> Unit =
        { text, selected, modifier, enabled, onClick -> SectionChip(text, selected, modifier, enabled, onClick) }

    /**
     * [SectionChip] called with an explicit composer (the section rows' kind-switch lambdas).
     * Default bit 2 = modifier, bit 3 = enabled.
     */
    fun SectionItem(
        text: String, selected: Boolean, modifier: Modifier?, enabled: Boolean, onClick: () -> Unit,
        composer: Composer, changed: Int, default: Int,
    ) {
        (sectionItemContent as ComposableLambda).invoke(
            text, selected, if (default and 4 != 0 || modifier == null) Modifier else modifier,
            if (default and 8 != 0) true else enabled, onClick, composer, 0,
        )
    }

    /**
     * A section's title row (ThemePickerContent kind 1): [title], clickable when [onClick] opens the
     * section; [addPadding] insets it by [horizontalPadding] dp on both sides.
     */
    @Composable
    fun titleRow(horizontalPadding: Int, onClick: () -> Unit, modifier: Modifier, title: String, addPadding: Boolean) {
        Row(
            modifier.clickable(onClick = onClick).padding(horizontal = if (addPadding) horizontalPadding.dp else 0.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, color = ThemeManager.currentTheme().onBackground, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}
