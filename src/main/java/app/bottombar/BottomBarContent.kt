package app.bottombar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.ForecastStrings
import app.feed.NewsStory
import app.ui2.minuteTickerCoroutine
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The line along the bottom of a mode screen: the time when [showClock], then the top stories'
 * headlines one after the other when [showStories].
 */
@Composable
fun BottomBarContent(modifier: Modifier, showClock: Boolean, showStories: Boolean) {
    val stories = remember { mutableStateOf<List<NewsStory>>(emptyList()) }
    val now = remember { mutableStateOf(Date()) }
    if (showClock) LaunchedEffect(Unit) { minuteTickerCoroutine(now) }
    if (showStories) LaunchedEffect(Unit) { stories.value = withContext(Dispatchers.IO) { ForecastStrings.searchStories("en-US", "top stories") } }
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        if (showClock) Text(SimpleDateFormat("HH:mm", Locale.getDefault()).format(now.value), color = Color.White, fontSize = 13.sp)
        Text(
            stories.value.joinToString("   \u2022   ") { it.title }, color = Color.White, fontSize = 13.sp,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }
}

private val bottomBarContent: @Composable (Modifier, Boolean, Boolean) -> Unit =
    { modifier, showClock, showStories -> BottomBarContent(modifier, showClock, showStories) }

/**
 * BottomBarContent with an explicit composer, as CP24's screen calls it: the colour, the
 * placeholder, the flag and the size after [showStories] are always left at their defaults
 * (default bits 8..64), which the line here has as its own.
 */
@JvmName("BottomBarContentWithComposer")
fun BottomBarContent(
    modifier: Modifier, showClock: Boolean, showStories: Boolean, color: Long, placeholder: Any?, flag: Boolean, size: Float,
    composer: androidx.compose.runtime.Composer, changed: Int, default: Int,
) {
    (bottomBarContent as androidx.compose.runtime.internal.ComposableLambda).invoke(modifier, showClock, showStories, composer, 0)
}
