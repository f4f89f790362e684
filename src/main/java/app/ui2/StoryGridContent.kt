/*
 * Shows a TOP STORIES heading and then one page of the stories, stacked vertically, with each row
 * w tall. The list is split into pages whose size comes from the available width divided by w.
 * StoryPageRotation receives the page state and drives which page is shown. That effect restarts
 * whenever the page count or topicId changes.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.feed.ChannelInfo

class StoryGridContent(
    private val toDp: (Float) -> Dp,
    private val density: Int,
    private val stories: List<ChannelInfo>,
    private val topicId: Long,
    private val toSp: (Float) -> TextUnit,
) {
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // Row height grows by 12 dp for each density step; for example, density 2 gives 48 dp.
        val w = toDp(24f + density * 12f)
        // Page size is the width minus 18 dp, divided by w and floored, and at least 1. For
        // example, 300 dp wide with w = 48 dp gives 282 / 48, which is 5 stories per page.
        val cols = ((maxWidth - toDp(9f * 2)) / w).toInt().coerceAtLeast(1)
        val groups = stories.chunked(cols)
        // Index of the group of stories currently shown
        val page = remember { mutableIntStateOf(0) }
        LaunchedEffect(groups.size, topicId) {
            StoryPageRotation(topicId, page).run()
        }
        Column(Modifier.fillMaxWidth()) {
            Text(
                "TOP STORIES",
                modifier = Modifier.height(toDp(16f)),
                color = ThemeColors.current().secondaryText,
                fontSize = toSp(10f),
                fontWeight = FontWeight.Bold,
                letterSpacing = toSp(1.5f),
            )
            // mod keeps the index within range after the page count shrinks. An empty list shows
            // only the heading.
            if (groups.isNotEmpty()) groups[page.intValue.mod(groups.size)].forEach { ch ->
                Column(
                    Modifier.fillMaxWidth().height(w),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // The title may wrap to as many lines as the density value, then ellipsizes.
                    Text(
                        ch.title,
                        color = Color.White,
                        fontSize = toSp(12f),
                        fontWeight = FontWeight.Bold,
                        lineHeight = toSp(14f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = density,
                    )
                    Text(
                        ch.subtitle,
                        color = ThemeColors.current().secondaryText,
                        fontSize = toSp(9f),
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
