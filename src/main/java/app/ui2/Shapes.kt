package app.ui2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Fully rounded ends: name tags, status dots and chips. */
val PillShape: Shape = RoundedCornerShape(50)

/** Camera and forecast tiles. */
val TileShape: Shape = RoundedCornerShape(12.dp)

/** Panels laid over the screen, such as the sleep timer's "Still watching?". */
val PanelShape: Shape = RoundedCornerShape(16.dp)

/** The round-cornered tiles of "Who's watching?" and their focus outline. */
val RoundFocusShape: Shape = RoundedCornerShape(24.dp)
