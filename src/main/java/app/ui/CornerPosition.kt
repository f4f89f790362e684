package app.ui

/** The screen corner the widgets are drawn in; stored by name under "widget_corner". */
enum class CornerPosition {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight,
}
