package app.ui2

/** The control that gets the focus back when a dialog closes: [key] names its FocusRequester in the screen's map. */
data class FocusTarget(val key: String)
