package app.support

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.ThemeManager
import data.sponsors.ViewStoreSync

/** The sponsors' ticker line in the strip along the bottom of a screen. */
object Indicators {

    @OptIn(ExperimentalFoundationApi::class)
    private val tickerContent: @Composable (Modifier, Boolean, Boolean, Long, String?, Boolean, Float) -> Unit =
        { modifier, scrolling, paused, color, text, withSponsors, textSize ->
            val ticker by ViewStoreSync.tickerSettings.collectAsState()
            val sponsors by ViewStoreSync.sponsorSettings.collectAsState()
            val colors = ThemeManager.currentTheme()
            val names = if (withSponsors) sponsors.filter { it.active }.mapNotNull { it.name } else emptyList()
            val line = listOfNotNull(text ?: ticker).filter { it.isNotBlank() } + names
            Box(modifier.background(colors.panel), contentAlignment = Alignment.CenterStart) {
                if (line.isNotEmpty()) {
                    Text(
                        line.joinToString("  \u00b7  "),
                        modifier = (if (scrolling && !paused) Modifier.basicMarquee(Int.MAX_VALUE) else Modifier)
                            .padding(horizontal = 24.dp),
                        color = if (color == 0L) colors.onSurface else Color(color.toULong()),
                        // The strip's text size follows its height; it never goes below 10 sp.
                        fontSize = textSize.coerceAtLeast(10f).sp,
                        maxLines = 1,
                        overflow = if (scrolling) TextOverflow.Clip else TextOverflow.Ellipsis,
                    )
                }
            }
        }

    /**
     * The ticker text ([text], or the stored ticker when null) followed by the active sponsors'
     * names when [withSponsors], on the panel colour, filling [modifier]. It scrolls when
     * [scrolling] and not [paused]. [color] 0 is the theme's text colour; [textSize] is in sp.
     * Default bits: 4 = paused, 8 = color, 16 = text.
     */
    @JvmStatic
    fun show(
        modifier: Modifier, scrolling: Boolean, paused: Boolean, color: Long, text: String?, withSponsors: Boolean,
        textSize: Float, composer: Composer, changed: Int, default: Int,
    ) {
        (tickerContent as ComposableLambda).invoke(
            modifier, scrolling, if (default and 4 != 0) false else paused, if (default and 8 != 0) 0L else color,
            if (default and 16 != 0) null else text, withSponsors, textSize, composer, 0,
        )
    }
}
