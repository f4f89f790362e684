package app.ui2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Fully rounded ends: name tags, status dots and chips. */
val PillShape: Shape = RoundedCornerShape(50)

/** Camera and forecast tiles. */
val TileShape: Shape = RoundedCornerShape(12.dp)
