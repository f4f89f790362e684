/*
 * Draws the "All" header of a news list. HeaderContent holds the flags and channels, and its
 * invoke runs the file's private headerContent composable with itself as the argument. A click
 * flips expandedState, which the caller owns, so the caller's rows see the change on the next
 * recomposition.
 */
package app.headers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.ui2.ThemeManager
import app.ui2.focusHighlight

/**
 * The "all" entry at the top of a news list: "All", with the names of the [headers] under it when
 * [showHeader]; OK opens or closes the rows' details ([expandedState]).
 */
class HeaderContent(
    val showHeader: Boolean,
    val headers: List<Channel>,
    val expandedState: MutableState<Boolean>,
    val kind: Int,
) : (Any?, Composer, Int) -> Unit {
    /**
     * Passes this object as the only argument and 0 as the changed mask; scope and changed are
     * ignored, so every call draws the header in full.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        (headerContent as ComposableLambda).invoke(this, composer, 0)
    }
}

/**
 * Reads the theme's colours on every composition, so a theme change restyles the header.
 */
private val headerContent: @Composable (HeaderContent) -> Unit = { header ->
    val colors = ThemeManager.currentTheme()
    Column(
        Modifier.fillMaxWidth().focusHighlight()
            .clickable { header.expandedState.value = !header.expandedState.value }
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text("All", color = colors.onSurface, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // The names line is drawn only when showHeader is set and at least one channel exists. For
        // example, channels named A and B give "A · B", cut to one line.
        if (header.showHeader && header.headers.isNotEmpty()) {
            Text(header.headers.joinToString(" \u00b7 ") { it.name }, color = colors.muted, fontSize = 13.sp, maxLines = 1)
        }
    }
}
