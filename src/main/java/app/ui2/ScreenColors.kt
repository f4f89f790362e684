package app.ui2

import androidx.compose.ui.graphics.Color

/** The colours the webcams screen draws with: the heading, the loading indicator and the player box. */
data class ScreenColors(
    val titleColor: Color,
    val progressColor: Color,
    val playerBackground: Color,
)
