package app.ui2

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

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
}
