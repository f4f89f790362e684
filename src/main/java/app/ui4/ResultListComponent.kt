/*
 * Supplies the Quran Hifz screens with two English/Urdu labels, an action card, a selectable
 * content card and a per-juz progress chart. Each composable is paired with a private lambda and a
 * plain function that takes the Composer and flags as arguments. The plain function casts the
 * lambda to ComposableLambda and invokes it with the caller's composer, so code that holds a
 * Composer but cannot use the @Composable call syntax draws the same UI. Colours come from
 * PaletteColors.LocalPalette, except in the result card, which reads ThemeManager.currentTheme().
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.style.TextOverflow
import app.content.Content
import app.settings.PaletteColors
import app.ui2.ThemeManager
import app.ui2.cardShape
import app.ui2.focusHighlight

/** Pieces of the Hifz (memorising) screens of the Quran. */
object ResultListComponent {
    /** Heading of the surah picker card. */
    @JvmField
    val surahPickerTitle = LocalizedLabel("Choose a surah", "\u0633\u0648\u0631\u062a \u0686\u0646\u06cc\u06ba")

    /** Shown under a lesson while the Arabic text is switched off. */
    @JvmField
    val noArabicNotice = LocalizedLabel(
        "The Arabic text is off; only the translation shows.",
        "\u0639\u0631\u0628\u06cc \u0645\u062a\u0646 \u0628\u0646\u062f \u06c1\u06d2\u060c \u0635\u0631\u0641 \u062a\u0631\u062c\u0645\u06c1 \u062f\u06a9\u06be\u0627\u06cc\u0627 \u062c\u0627\u062a\u0627 \u06c1\u06d2\u06d4",
    )

    /**
     * A card that starts an action: the icon on an [accent] disc, the title and a line under it;
     * [badge] (optional) shows at the end. [background] is the card colour (the palette's card
     * colour when unspecified).
     */
    @Composable
    fun ActionCard(
        title: String,
        subtitle: String,
        accent: Color,
        icon: ImageVector,
        modifier: Modifier,
        badge: String?,
        background: Color,
        onClick: () -> Unit,
    ) {
        // The palette comes from the composition local, so the card follows whatever palette is
        // provided above it.
        val palette = PaletteColors.LocalPalette.current
        // The same shape goes to focusHighlight and background, so the focus mark and the fill
        // round the same corners.
        val shape = RoundedCornerShape(16.dp)
        // clickable comes before padding, so the 16dp padding is part of the touch and OK target.
        // An unspecified background falls back to palette.card.
        Row(
            modifier.focusHighlight(shape)
                .background(if (background == Color.Unspecified) palette.card else background, shape)
                .clickable(onClick = onClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // A 44dp box with a 22dp corner radius (half its size) gives a circle.
            Box(Modifier.size(44.dp).background(accent, RoundedCornerShape(22.dp)), contentAlignment = Alignment.Center) {
                // The icon has no content description because the title text next to it carries
                // the meaning.
                Icon(icon, contentDescription = null, tint = Color.White)
            }
            // weight(1f) gives the text column all the width left over, which pushes the badge to
            // the end of the row.
            Column(Modifier.weight(1f)) {
                Text(title, color = palette.text, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(subtitle, color = palette.muted, fontSize = 15.sp)
            }
            // A null badge adds no child at all. actionCard passes null whenever bit 5 (32) of
            // default is set. For example, default 96 gives no badge and an unspecified
            // background, so palette.card is used.
            if (badge != null) {
                Text(badge, color = accent, fontWeight = FontWeight.Bold)
            }
        }
    }

    /**
     * This lambda lets actionCard reach ActionCard with an explicit composer. actionCard rebuilds
     * Color from the raw accent bits and from background.toULong(), and bit 6 (64) replaces the
     * background with Color.Unspecified.
     */
    private val actionCardContent: @Composable (String, String, Color, ImageVector, Modifier, String?, Color, () -> Unit) -> Unit =
        { title, subtitle, accent, icon, modifier, badge, background, onClick ->
            ActionCard(title, subtitle, accent, icon, modifier, badge, background, onClick)
        }

    /**
     * ActionCard for the decompiled callers: colours arrive as raw values (accent as Color.value), and [default] marks
     * the defaulted ones (bit 5 badge, bit 6 background).
     */
    @JvmStatic
    fun actionCard(
        title: String, subtitle: String, accent: ULong, icon: ImageVector, modifier: Modifier?, badge: String?,
        background: Long, onClick: () -> Unit, composer: Composer, changed: Int, default: Int,
    ) {
        (actionCardContent as ComposableLambda).invoke(
            title, subtitle, Color(accent), icon, modifier ?: Modifier,
            if (default and 32 != 0) null else badge,
            if (default and 64 != 0) Color.Unspecified else Color(background.toULong()),
            onClick, composer, 0,
        )
    }

    /**
     * Selection swaps the colours: a highlight fill with background-coloured text, otherwise
     * surface with onSurface. Long titles stay on one line and end in an ellipsis.
     */
    private val resultCardContent: @Composable (Content, Boolean, Modifier, () -> Unit) -> Unit = { item, selected, modifier, onClick ->
        val theme = ThemeManager.currentTheme()
        Text(
            item.title,
            modifier.focusHighlight(cardShape).background(if (selected) theme.highlight else theme.surface, cardShape)
                .clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 10.dp),
            color = if (selected) theme.background else theme.onSurface, maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }

    /** A content item's card: its title, on the highlight colour when [selected]; OK runs [onClick]. */
    fun resultCard(item: Content, selected: Boolean, modifier: Modifier, onClick: () -> Unit, composer: Composer, changed: Int) {
        (resultCardContent as ComposableLambda).invoke(item, selected, modifier, onClick, composer, 0)
    }

    /** One bar per juz, filled to the share of its ayahs ([shares], 0 to 1) that are memorised. */
    @Composable
    fun ProgressChart(shares: List<Float>) {
        // The bars use palette.cardAlt for the empty track and palette.accent for the filled part.
        val palette = PaletteColors.LocalPalette.current
        // The chart is a column: the bar row on top and the axis labels 6dp below it.
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // The row is 120dp high and bottom-aligned. Every bar has weight 1f, so n shares split
            // the width evenly, with 3dp gaps between bars.
            Row(Modifier.fillMaxWidth().height(120.dp), horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Bottom) {
                // There is one bar per list entry, and an empty list leaves the row empty.
                for (share in shares) {
                    // Each track fills the full height. BottomCenter makes the inner bar grow
                    // upward from the base.
                    Box(Modifier.weight(1f).fillMaxHeight().background(palette.cardAlt, RoundedCornerShape(3.dp)),
                        contentAlignment = Alignment.BottomCenter) {
                        // The share is clamped before use. 0.25 fills 30dp of the 120dp bar, 1.4
                        // fills it completely, and -0.2 draws nothing.
                        Box(Modifier.fillMaxWidth().fillMaxHeight(share.coerceIn(0f, 1f))
                            .background(palette.accent, RoundedCornerShape(3.dp)))
                    }
                }
            }
            // SpaceBetween puts the first label at the left edge and the last at the right edge.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The first bar is always labelled "1".
                Text("1", color = palette.muted, fontSize = 12.sp)
                // The last label is the bar count, so 30 shares show "30". An empty list shows "1"
                // and "0".
                Text(shares.size.toString(), color = palette.muted, fontSize = 12.sp)
            }
        }
    }

    /**
     * This is the same wrapper pattern as actionCardContent, used by progressChart.
     */
    private val progressChartContent: @Composable (List<Float>) -> Unit = { shares -> ProgressChart(shares) }

    /** ProgressChart for the decompiled callers, which pass the composer. */
    @JvmStatic
    fun progressChart(shares: List<Float>, composer: Composer, changed: Int) {
        (progressChartContent as ComposableLambda).invoke(shares, composer, 0)
    }
}
