package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The pages ContentLambda's AnimatedContent (kind 0) switches between: how the remote works on the
// channel screen, one step per page, in the words of the screen's own hint line.

@Composable
private fun HintPage(title: String, text: String) {
    val colors = ThemeManager.currentTheme()
    Column(
        Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = colors.onBackground, fontSize = 30.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(text, color = colors.onSurfaceVariant, fontSize = 18.sp, textAlign = TextAlign.Center)
    }
}

@Composable
fun FirstPage() = HintPage("Watch", "The channel in the middle plays. Press OK to watch it full screen.")

@Composable
fun SecondPage() = HintPage("Browse", "Left and Right move along the channels of the group.")

@Composable
fun ThirdPage() = HintPage("Groups", "Up and Down go to the previous and the next group.")

@Composable
fun FourthPage() = HintPage("Favorites", "Hold OK on a channel to add it to Favorites, or to take it out.")

@Composable
fun FifthPage() = HintPage("Modes", "Back takes you to the modes: library, guide, weather and more.")

/** Any other page number: nothing to show. */
@Composable
fun FallbackPage() = Unit
