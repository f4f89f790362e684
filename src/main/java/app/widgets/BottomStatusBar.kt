package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The strip along the bottom of a full-screen page: a dark fade with the remote hint. Nothing is
 * drawn while [visible] is false. [bottomInset] keeps the hint above the screen edge (TVs cut off
 * the outer margin).
 */
@Composable
fun BottomStatusBar(
    modifier: Modifier,
    visible: Boolean,
    showBack: Boolean = false,
    bottomInset: Dp = 0.dp,
) {
    if (!visible) return
    Row(
        modifier = modifier
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f))))
            .padding(start = 24.dp, end = 24.dp, bottom = bottomInset),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showBack) {
            Text("\u25C0 Back: close", color = Color.White, fontSize = 14.sp)
        }
    }
}

private val bottomStatusBarContent: @Composable (Modifier, Boolean, Boolean, Dp) -> Unit =
    { modifier, visible, showBack, bottomInset -> BottomStatusBar(modifier, visible, showBack, bottomInset) }

/** For callers with an explicit composer; default bit 2 = showBack (false), bit 3 = bottomInset (0dp). */
@JvmName("BottomStatusBar")
fun BottomStatusBar(
    modifier: Modifier?,
    visible: Boolean,
    showBack: Boolean,
    bottomInset: Float,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    (bottomStatusBarContent as ComposableLambda).invoke(
        modifier ?: Modifier, visible, if (default and 4 != 0) false else showBack,
        if (default and 8 != 0) 0.dp else Dp(bottomInset), composer, 0,
    )
}
