/*
 * Renders either a theme-picker screen or a titled channel section row, chosen at construction.
 * Both public constructors feed one private constructor that packs their arguments into shared
 * untyped slots tagged by kind, and invoke() casts them back by that tag, so constructors and
 * branches must stay in step. The picker shows a header with a Done button, the text-size controls
 * and a grid of theme options split into a featured group and the rest; the other form hands its
 * values straight to ChannelSection.titleRow.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ThemePickerContent private constructor(
    private val kind: Int,
    private val value: Any,
    private val compact: Boolean,
    private val onClick: () -> Unit,
    private val columns: Int,
    private val modifier: Any,
) {
    /**
     * Picker form, tag 0; the focus requester rides in the untyped modifier slot so invoke can
     * attach it to the selected theme's option.
     */
    constructor(
        theme: ChipData,
        compact: Boolean,
        onClick: () -> Unit,
        columns: Int,
        focusRequester: FocusRequester,
    ) : this(0, theme, compact, onClick, columns, focusRequester)

    /**
     * Section form, tag 1: addPadding lands in compact, content in onClick, horizontalPadding in
     * columns and contentPadding in modifier, matching the order titleRow receives them.
     */
    constructor(
        title: String,
        addPadding: Boolean,
        contentPadding: Modifier,
        content: () -> Unit,
        onVerticalPadding: Int,
        horizontalPadding: Int,
    ) : this(1, title, addPadding, content, horizontalPadding, contentPadding)

    @Composable
    operator fun invoke() {
        if (kind == 0) {
            val theme = value as ChipData
            val focusRequester = modifier as FocusRequester
            // Compact layouts get 16 dp padding on every side; others get 48 dp horizontally and
            // 32 dp vertically. The column scrolls, so long theme lists stay reachable.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(theme.background)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = if (compact) 16.dp else 48.dp, vertical = if (compact) 16.dp else 32.dp),
            ) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "Themes & styles",
            modifier = Modifier
                .weight(1f),
            color = theme.textColor,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
        )
        // In wide layouts the text-size controls sit in the header between title and Done; compact
        // layouts put them on their own line below the row instead.
        if (!compact) {
            ThemeSettings.textSizeSection()
        }
        Spacer(modifier = Modifier.width(12.dp))
        val shape = CircleShape
        Text(
            "Done",
            Modifier
                .composed {
                    // Outline the button while it has focus
                    var focused by remember { mutableStateOf(false) }
                    // composed gives each use of this modifier its own remembered focus flag; the
                    // border stays in place and only turns transparent when focus leaves.
                    Modifier
                        .onFocusChanged { focused = it.isFocused }
                        .border(2.dp, if (focused) Color.White else Color.Transparent, shape)
                }
                .clip(shape)
                .background(theme.accent)
                .clickable(onClick = onClick)
                .padding(horizontal = 18.dp, vertical = 8.dp),
            color = theme.textColor,
            fontWeight = FontWeight.Bold,
        )
    }
    if (compact) {
        Spacer(modifier = Modifier.height(12.dp))
        ThemeSettings.textSizeSection()
    }
    Spacer(modifier = Modifier.height(20.dp))
    val themes = ThemeManager.themes
    // The first six themes form the featured group and the second section takes every other theme,
    // so each theme shows once: with eight themes, six are featured and two go to the second
    // section.
    val featured = themes.take(6)
    val sections = listOf("NextGen Neon colours" to featured, "More themes" to themes.filterNot { it in featured })
    sections.forEach { (title, sectionThemes) ->
        Text(title, Modifier.padding(bottom = 10.dp), color = theme.headerColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        // chunked needs columns above zero and throws otherwise; with 3 columns the six featured
        // themes make two full rows.
        sectionThemes.chunked(columns).forEach { rowThemes ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(18.dp)) {
                rowThemes.forEach { t ->
                    ThemeSettings.themeOption(t, t == theme, (if (t == theme) Modifier.focusRequester(focusRequester) else Modifier).weight(1f))
                }
                // Pads a short last row with weighted spacers so its options keep full-row widths:
                // two themes in a 3-column grid get one spacer.
                repeat(columns - rowThemes.size) { Spacer(Modifier.weight(1f)) }
            }
            Spacer(Modifier.height(18.dp))
        }
        Spacer(Modifier.height(6.dp))
    }
            }
        } else {
            val title = value as String
            // Section form delegates the whole layout to ChannelSection.titleRow.
            ChannelSection.titleRow(columns, onClick, modifier as Modifier, title, compact)
            return
        }
    }
}
