package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The overlay shown while seeking through a video's thumbnails. */
object ThumbnailSeek {

    /**
     * One mark of the seek bar as text: [label] in white, in the accent colour when [selected],
     * half faded when not [enabled] (CardContent restarts it).
     */
    @JvmStatic
    @Composable
    fun drawContent(label: String, enabled: Boolean = true, selected: Boolean = false) {
        val color = if (selected) ThemeManager.currentTheme().accent else Color.White
        Text(label, color = if (enabled) color else color.copy(alpha = 0.5f), fontSize = 14.sp)
    }

    /**
     * The seek position: [label] (the time) over a row of [count] marks, the [index] one (0-based)
     * highlighted.
     */
    @JvmStatic
    @Composable
    fun drawOverlay(label: String, index: Int, count: Int) {
        val colors = ThemeManager.currentTheme()
        Column(
            Modifier.background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp)).padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(label, color = Color.White, fontSize = 16.sp)
            if (count > 1) {
                Row(horizontalArrangement = Arrangement.spacedBy(3.dp)) {
                    for (i in 0 until count) {
                        Box(
                            Modifier.width(if (i == index) 14.dp else 6.dp).height(4.dp)
                                .background(if (i == index) colors.accent else Color.White.copy(alpha = 0.5f), RoundedCornerShape(2.dp)),
                        )
                    }
                }
            }
        }
    }
}
