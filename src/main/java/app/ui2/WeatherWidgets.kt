/*
 * Composables for the weather screens: a level bar, a summary card, a saved-place card and a
 * dismissible notice. Each one reads its colours from ThemeManager.currentTheme() as it composes,
 * and the cards get their background from cardBackground. Every composable has a twin that takes a
 * Composer and a changed int, is static for Java and is named "…WithComposer". The twin casts a
 * stored lambda to ComposableLambda and invokes it with that composer, so the work still runs in
 * the @Composable function above it. The twins pass 0 as the lambda's changed value.
 */
package app.ui2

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Place

/** Small parts of the weather screens, in the app's palette. */
object WeatherWidgets {
    /** A bar filled to [level] (0..1) in the accent colour. */
    @Composable
    fun LevelBar(level: Float) {
        // Read on each composition, so a theme change is picked up the next time the bar composes.
        val colors = ThemeManager.currentTheme()
        Box(
            Modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(colors.surfaceVariant),
        ) {
            // The fill takes level as a fraction of the track's width, so 0.35 fills 35%. Values
            // outside the range are pinned: 1.4 fills the whole track and -0.2 leaves it empty.
            // Because the outer box clips, the fill's ends are rounded too.
            Box(Modifier.fillMaxWidth(level.coerceIn(0f, 1f)).fillMaxHeight().background(colors.accent))
        }
    }

    /**
     * Kept as a value so the Composer-taking overload below can invoke it as a ComposableLambda
     * with a composer it was handed.
     */
    private val levelBarContent: @Composable (Float) -> Unit = { level -> LevelBar(level) }

    @JvmStatic
    @JvmName("LevelBarWithComposer")
    fun LevelBar(level: Float, composer: Composer, changed: Int) {
        (levelBarContent as ComposableLambda).invoke(level, composer, 0)
    }

    /** A card with a title, a large value and a note under it. */
    @Composable
    fun SummaryCard(title: String, value: String, note: String) {
        val colors = ThemeManager.currentTheme()
        Column(
            cardBackground(Modifier, RoundedCornerShape(12.dp)).padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(title, color = colors.muted, fontSize = 13.sp)
            Text(value, color = colors.onSurface, fontSize = 24.sp, fontWeight = FontWeight.SemiBold)
            // A blank note (empty or only whitespace) adds no third line, so the card then holds
            // just the title and the value.
            if (note.isNotBlank()) Text(note, color = colors.onSurfaceVariant, fontSize = 13.sp)
        }
    }

    private val summaryCardContent: @Composable (String, String, String) -> Unit =
        { title, value, note -> SummaryCard(title, value, note) }

    @JvmStatic
    @JvmName("SummaryCardWithComposer")
    fun SummaryCard(title: String, value: String, note: String, composer: Composer, changed: Int) {
        (summaryCardContent as ComposableLambda).invoke(title, value, note, composer, 0)
    }

    /** A saved place: its city and region; pressing it calls onClick. */
    @Composable
    fun LocationCard(place: Place, modifier: Modifier, onClick: () -> Unit) {
        val colors = ThemeManager.currentTheme()
        // clickable comes before padding, so the 14.dp inset is part of the pressable area. The
        // caller's modifier is outermost.
        Column(
            cardBackground(modifier.focusHighlight(), RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(place.city, color = colors.onSurface, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            // Blank parts are dropped and duplicates removed. "Bavaria" and "Germany" give
            // "Bavaria, Germany"; a blank region gives "Germany"; region and country both "Monaco"
            // give "Monaco"; both blank give "", and then the line is left out.
            val where = listOf(place.region, place.country).filter { it.isNotBlank() }.distinct().joinToString(", ")
            if (where.isNotEmpty()) Text(where, color = colors.muted, fontSize = 13.sp)
        }
    }

    private val locationCardContent: @Composable (Place, Modifier, () -> Unit) -> Unit =
        { place, modifier, onClick -> LocationCard(place, modifier, onClick) }

    /**
     * onClick arrives as Function0<*> for Java callers. It is wrapped in a () -> Unit that calls
     * it and drops its result, because locationCardContent takes () -> Unit.
     */
    @JvmStatic
    @JvmName("LocationCardWithComposer")
    fun LocationCard(place: Place, modifier: Modifier, onClick: Function0<*>, composer: Composer, changed: Int) {
        (locationCardContent as ComposableLambda).invoke(place, modifier, { onClick.invoke(); Unit }, composer, 0)
    }

    /** A notice with a title and a message; Dismiss calls onDismiss. */
    @Composable
    fun NoticeCard(title: String, message: String, onDismiss: () -> Unit) {
        val colors = ThemeManager.currentTheme()
        Row(
            cardBackground(Modifier.fillMaxWidth(), RoundedCornerShape(12.dp)).padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // weight(1f) gives the text column all the width left over, which keeps Dismiss at its
            // natural size on the right edge.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(title, color = colors.onSurface, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text(message, color = colors.onSurfaceVariant, fontSize = 14.sp)
            }
            // Dismiss only calls onDismiss. Removing the notice is up to the caller.
            TextButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Dismiss") }
        }
    }

    private val noticeCardContent: @Composable (String, String, () -> Unit) -> Unit =
        { title, message, onDismiss -> NoticeCard(title, message, onDismiss) }

    /**
     * onDismiss gets the same Function0 wrapping as LocationCard's onClick.
     */
    @JvmStatic
    @JvmName("NoticeCardWithComposer")
    fun NoticeCard(title: String, message: String, onDismiss: Function0<*>, composer: Composer, changed: Int) {
        (noticeCardContent as ComposableLambda).invoke(title, message, { onDismiss.invoke(); Unit }, composer, 0)
    }
}
