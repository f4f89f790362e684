package app.feed

/** An action offered as a button; [label] is the button's text. */
data class ActionItem(val label: String)
