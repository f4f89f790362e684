package app.ui2

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/** The focus outline of list rows. */
object FocusStyle {
    /** The rows' shape. */
    val shape: Shape = FocusRowShape

    /** [modifier] with the focus outline in [shape]; [width] is the outline's width in dp (the highlight's own). */
    fun focusBorder(modifier: Modifier, shape: Shape, width: Int): Modifier = modifier.focusHighlight(shape)
}
