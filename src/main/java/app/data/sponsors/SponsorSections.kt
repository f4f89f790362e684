package app.data.sponsors

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.ThemeManager
import app.ui2.focusHighlight
import data.sponsors.Sponsor

// The sponsor grid of a screen (ScreenContentLambda4 kind 3): the featured sponsor on top, the
// others in rows, a closing space under them.

/** The sponsor grid's heading: the featured [sponsor]'s name and group. */
class SponsorHeader(val sponsor: Sponsor, val kind: Int) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        (headerContent as ComposableLambda).invoke(sponsor, composer, 0)
    }
}

/** Row i of the grid: the sponsors of rows[i] side by side; the first one takes [focusRequester]. */
class SponsorRow(
    val rows: List<List<Any?>>,
    val sponsors: List<Any?>,
    val wide: Boolean,
    val focusRequester: FocusRequester,
) : (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        (rowContent as ComposableLambda).invoke(rows[index], sponsors.firstOrNull(), focusRequester, composer, 0)
    }
}

object SponsorSections {
    /** The space under the last row. */
    val footer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
}

private val headerContent: @Composable (Sponsor) -> Unit = { sponsor ->
    val colors = ThemeManager.currentTheme()
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
        Text(sponsor.name ?: sponsor.id, color = colors.onBackground, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        sponsor.group?.takeIf { it.isNotBlank() }?.let { Text(it, color = colors.muted, fontSize = 14.sp) }
    }
}

private val rowContent: @Composable (List<Any?>, Any?, FocusRequester) -> Unit = { row, first, focusRequester ->
    val colors = ThemeManager.currentTheme()
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        for (item in row) {
            val sponsor = item as Sponsor
            val focus = if (item === first) Modifier.focusRequester(focusRequester) else Modifier
            Column(
                focus.weight(1f).focusHighlight().clip(RoundedCornerShape(10.dp)).background(colors.surface)
                    .clickable { }.padding(14.dp),
            ) {
                Text(sponsor.name ?: sponsor.id, color = colors.onSurface, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                sponsor.resolveWebsite()?.let { Text(it, color = colors.accent, fontSize = 13.sp, maxLines = 1) }
            }
        }
    }
}
