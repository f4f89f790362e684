package app.ui2

/** Sizes shared by the app's layouts. */
object LayoutDefaults {
    /** The smallest size (dp) of a focusable control, as Material's minimum touch target. */
    @JvmField
    val size: Float = 48f
}
