/*
 * Builds the Compose screens for choosing a color theme and a text size, with all choices held in
 * ThemeManager: the font-size pills call setFontSize, the theme tiles call setTheme, and each
 * composable reads currentTheme and currentFontSizeName while composing. themesAndStylesEntry
 * shows a summary card that calls onPick. themeDialog opens a full-width dialog holding the size
 * row and a grid of themeOption tiles, then moves focus into it. themePreview draws a miniature
 * app layout from one ChipData's colors and is shared by the tiles and the summary card. The
 * overloads that take a Composer forward to composable lambdas stored in private fields.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.activity.helpers.FeatureAccess
import app.activity.helpers.SettingKey
import app.ui2.CameraListScreen.rememberIsTouchDevice

object ThemeSettings {

    /**
     * The 16dp shape frames the dialog card and the summary entry, and the 14dp shape frames each
     * theme tile, so the shadow, clip and border of each element share one outline.
     */
    val cornerShape16 = RoundedCornerShape(16.dp)
    val cornerShape14 = RoundedCornerShape(14.dp)

    // Mark drawn on the gradient panel of a theme preview.
    val defaultCache = GenericShape { size, _ ->
        moveTo(size.width / 2f, 0f)
        lineTo(size.width, size.height)
        lineTo(0f, size.height)
        close()
    }

    // Shadow that follows the given shape; applied before the element is clipped to it.
    private fun Modifier.cardShadow(shape: Shape): Modifier = composed {
        // A fixed 2dp elevation for every card, pill and tile here; callers put it before clip so
        // the shadow is drawn outside the clipped area instead of being cut off.
        Modifier.shadow(elevation = 2.dp, shape = shape)
    }

    /**
     * Each size name becomes a pill inside a rounded track, and the name that equals
     * currentFontSizeName is filled with the accent color and drawn bold in white.
     */
    @Composable
    fun textSizeSection() {
        val scheme = ThemeManager.currentTheme()
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Text size",
                modifier = Modifier.padding(end = 10.dp),
                color = scheme.onBackground.copy(alpha = 0.75f)
            )

            Row(
                modifier = Modifier.background(scheme.surface, CircleShape).padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Only the first component, the size name, is used; it serves as the label and as
                // the key passed to setFontSize.
                for ((name, _) in ThemeManager.fontSizes) {
                    // Checked again for each pill on every recomposition, so the highlight moves
                    // once ThemeManager reports a new current size.
                    val selected = name == ThemeManager.currentFontSizeName()
                    // Modifier order matters: background comes before padding so the fill covers
                    // the padded area, and clickable comes before padding so the whole pill,
                    // padding included, responds to taps.
                    Text(
                        text = name,
                        modifier = Modifier
                            .cardShadow(CircleShape)
                            .clip(CircleShape)
                            .background(if (selected) scheme.accent else Color.Transparent)
                            .clickable { ThemeManager.setFontSize(name) }
                            .padding(horizontal = 14.dp, vertical = 6.dp),
                        color = if (selected) Color.White else scheme.onBackground,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    }

    /**
     * Tile colors for the frame, name and badge come from the active theme, while scheme drives
     * only the preview and the label, so every tile sits on the same surface and shows its own
     * palette inside.
     */
    @Composable
    fun themeOption(scheme: ChipData, selected: Boolean, modifier: Modifier) {
        val current = ThemeManager.currentTheme()
        Box(modifier = modifier) {
            // A transparent border draws nothing, so an unselected tile looks the same as one with
            // no border.
            val borderColor = if (selected) current.accent else Color.Transparent
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .cardShadow(cornerShape14)
                    .clip(cornerShape14)
                    .background(current.surface)
                    .border(2.dp, borderColor, cornerShape14)
                    .clickable { ThemeManager.setTheme(scheme) }
                    .padding(8.dp)
            ) {
                themePreview(scheme, Modifier.fillMaxWidth())
                Text(
                    text = scheme.name,
                    modifier = Modifier.padding(start = 4.dp, top = 8.dp, bottom = 2.dp),
                    color = current.onSurface,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The check badge is declared after the Column in the same Box, so it is drawn on top
            // of the tile's upper right corner.
            if (selected) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .size(24.dp)
                        .background(current.accent, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "✓", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    /**
     * Holds themeOption as a composable lambda so the overload that takes a Composer can invoke
     * it.
     */
    private val themeOptionContent: @Composable (ChipData, Boolean, Modifier) -> Unit =
        { scheme, selected, modifier -> themeOption(scheme, selected, modifier) }

    /** themeOption for the decompiled callers, which pass the composer. */
    @JvmName("themeOptionWithComposer")
    fun themeOption(scheme: ChipData, selected: Boolean, modifier: Modifier, composer: Composer, changed: Int) {
        (themeOptionContent as ComposableLambda).invoke(scheme, selected, modifier, composer, 0)
    }

    /**
     * The page of the themes dialog: the text size and the grid of themes (5 columns, 2 on a
     * touch device), with [focusRequester] on the page.
     */
    @Composable
    fun themeDialogContent(focusRequester: FocusRequester, isTouchDevice: Boolean, scheme: ChipData) {
        // With 5 columns, ten themes fill two rows; with 2 columns, they fill five rows.
        val columns = if (!isTouchDevice) 5 else 2
        // The outer 16dp padding leaves a margin around the shadowed card, and the inner 16dp
        // padding spaces the content from its rounded edge; focusable lets the card accept the
        // focusRequester.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .cardShadow(cornerShape16)
                .clip(cornerShape16)
                .background(scheme.background)
                .padding(16.dp)
                .focusRequester(focusRequester)
                .focusable(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            textSizeSection()
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A tile is marked selected when it equals scheme by ==, so the passed scheme
                // decides the check mark, not ThemeManager's current theme.
                items(ThemeManager.themes) { option ->
                    themeOption(option, option == scheme, Modifier)
                }
            }
        }
    }

    /**
     * Holds themeDialogContent as a composable lambda so the overload that takes a Composer can
     * invoke it.
     */
    private val themeDialogPageContent: @Composable (FocusRequester, Boolean, ChipData) -> Unit =
        { focusRequester, isTouchDevice, scheme -> themeDialogContent(focusRequester, isTouchDevice, scheme) }

    /** themeDialogContent for the decompiled callers, which pass the composer. */
    @JvmName("themeDialogContentWithComposer")
    fun themeDialogContent(focusRequester: FocusRequester, isTouchDevice: Boolean, scheme: ChipData, composer: Composer, changed: Int) {
        (themeDialogPageContent as ComposableLambda).invoke(focusRequester, isTouchDevice, scheme, composer, 0)
    }

    /**
     * A 16:9 sketch in which 14% of the height is a top bar and 86% is a body. At 96dp wide it is
     * 54dp tall, giving a bar of about 7.6dp and a body of about 46.4dp.
     */
    @Composable
    fun themePreview(t: ChipData, modifier: Modifier) {
        Column(
            modifier = modifier
                .aspectRatio(1.7777778f)
                .clip(RoundedCornerShape(8.dp))
                .background(t.background)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.14f)
                    .background(t.surface)
                    .padding(horizontal = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An accent chip 45% of the bar height, with a width 1.6 times its height.
                Box(modifier = Modifier.fillMaxHeight(0.45f).aspectRatio(1.6f).background(t.accent, RoundedCornerShape(2.dp)))
                Spacer(modifier = Modifier.width(5.dp))
                Box(modifier = Modifier.fillMaxHeight(0.3f).fillMaxWidth(0.35f).background(t.surfaceVariant, RoundedCornerShape(2.dp)))
            }
            Row(
                modifier = Modifier.fillMaxWidth().weight(0.86f).padding(5.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Weights 3 and 1.3 split the body row after the 4dp gap, so the gradient panel
                // takes about 70% of the width and the side list about 30%.
                Box(
                    modifier = Modifier
                        .weight(3f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(4.dp))
                        .background(Brush.linearGradient(listOf(t.gradientStart, t.gradientEnd, t.surfaceVariant))),
                    contentAlignment = Alignment.Center
                ) {
                    // The highlight triangle is 30% of the panel height, with a width 0.85 times
                    // that height, and is centered in the panel.
                    Box(modifier = Modifier.fillMaxHeight(0.3f).aspectRatio(0.85f).background(t.highlight, defaultCache))
                }
                Column(
                    modifier = Modifier
                        .weight(1.3f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(4.dp))
                        .background(t.surface)
                        .padding(3.dp),
                    verticalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // Five equal bars, of which only the second (i == 1) uses the accent, like a
                    // list with one selected row.
                    for (i in 0 until 5) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .background(if (i == 1) t.accent else t.surfaceVariant, RoundedCornerShape(2.dp))
                        )
                    }
                }
            }
        }
    }

    /** themeDialog for the decompiled callers, which pass the composer. */
    @JvmName("themeDialogWithComposer")
    fun themeDialog(onDismiss: () -> Unit, composer: Composer, changed: Int) {
        (themeDialogCall as ComposableLambda).invoke(onDismiss, composer, 0)
    }

    /**
     * The settings' themes page: ThemePickerContent over the whole screen, the current theme's
     * tile focused; Done or Back closes it.
     */
    private val themeDialogCall: @Composable (() -> Unit) -> Unit = { onDismiss ->
        val focusRequester = remember { FocusRequester() }
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // Builds ThemePickerContent from the current theme, false, onDismiss, 5 and the focus
            // requester, then invokes the composable it returns.
            ThemePickerContent(ThemeManager.currentTheme(), false, onDismiss, 5, focusRequester)()
        }
        LaunchedEffect(Unit) { focusWhenReady(focusRequester) }
    }

    /**
     * Same layout as themeDialogContent, but it is placed inside its own Dialog and always marks
     * the current theme as selected.
     */
    @Composable
    fun themeDialog(onDismiss: () -> Unit) {
        val scheme = ThemeManager.currentTheme()
        val isTouchDevice = rememberIsTouchDevice()
        // Grid is 5 columns on a TV and 2 on a touch device. The value is recomputed whenever
        // rememberIsTouchDevice changes.
        val columns = if (!isTouchDevice) 5 else 2
        // remember keeps one FocusRequester across recompositions, so the one attached to the
        // Column is the same one that LaunchedEffect later focuses.
        val focusRequester = remember { FocusRequester() }

        // With usePlatformDefaultWidth false, the dialog window is not held to the platform's
        // default width, so fillMaxWidth can span the screen minus the 16dp margin.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .cardShadow(cornerShape16)
                    .clip(cornerShape16)
                    .background(scheme.background)
                    .padding(16.dp)
                    .focusRequester(focusRequester)
                    .focusable(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                textSizeSection()
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(ThemeManager.themes) { option ->
                        themeOption(option, option == scheme, Modifier)
                    }
                }
            }
        }
        // Keyed on Unit, so focus is requested once when the dialog enters composition, not on
        // every recomposition; focusWhenReady waits until the dialog's content is attached. It
        // lands on the dialog Column, which accepts it only because of its focusable() modifier.
        LaunchedEffect(Unit) {
            focusWhenReady(focusRequester)
        }
    }

    /**
     * A tappable card showing a preview of the active theme and a summary line; the tap only calls
     * onPick, and the caller decides what to open.
     */
    @Composable
    fun themesAndStylesEntry(onPick: () -> Unit) {
        val scheme = ThemeManager.currentTheme()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .cardShadow(cornerShape16)
                .clip(cornerShape16)
                .background(scheme.surfaceVariant)
                .clickable(onClick = onPick)
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The preview is 96dp wide, so by its 16:9 ratio it is 54dp tall.
            themePreview(scheme, Modifier.width(96.dp))
            Spacer(Modifier.width(14.dp))
            // Weight 1 lets the text column take all width left after the preview, the spacer and
            // the chevron.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Themes & styles",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // Gives "<theme name> · Text size <size name>". When FeatureAccess lacks
                // SettingKey.Themes, " · Gold: try one for 1 minute" is appended; otherwise an
                // empty string is appended.
                Text(
                    text = "${scheme.name} · Text size ${ThemeManager.currentFontSizeName()}" +
                        (if (FeatureAccess.hasFeature(SettingKey.Themes)) "" else " · Gold: try one for 1 minute"),
                    color = scheme.onBackground.copy(alpha = 0.75f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // A chevron at the end of the row, drawn in the foreground color at 70% opacity.
            Text(
                text = "›",
                modifier = Modifier.padding(horizontal = 8.dp),
                color = scheme.onBackground.copy(alpha = 0.7f),
                fontSize = 28.sp
            )
        }
    }
}
