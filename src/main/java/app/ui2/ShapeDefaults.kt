package app.ui2

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/**
 * CircleShape is a RoundedCornerShape with 50 percent corners, so it fits this type.
 */
internal val DefaultShape: RoundedCornerShape = CircleShape

// Corner radii given in percent of the shape size.
internal val SmallShape: RoundedCornerShape = RoundedCornerShape(8)

/**
 * Percent of the smaller side: a 40 dp tall row gets 4.8 dp corners.
 */
internal val LargeShape: RoundedCornerShape = RoundedCornerShape(12)

internal fun Modifier.clipToShape(
    shape: Shape = DefaultShape,
    enabled: Boolean = true
): Modifier {
    // When enabled is false, nothing is clipped.
    return composed { if (enabled) Modifier.clip(shape) else Modifier }
}

internal fun Modifier.clipToCircle(): Modifier {
    return composed { Modifier.clip(CircleShape) }
}

/** The card shape and the focus mark of the panels' chips and buttons, as the kind-switch classes call them. */
object ShapeDefaults {
    /** The cards' outline (cardShape). */
    val cardShape: Shape get() = app.ui2.cardShape

    /** modifier.focusHighlight(shape); a null shape (default bit 0) takes focusHighlight's own. */
    fun focusHighlight(modifier: Modifier, shape: Shape?, default: Int): Modifier =
        if (default and 1 != 0 || shape == null) modifier.focusHighlight() else modifier.focusHighlight(shape)
}
