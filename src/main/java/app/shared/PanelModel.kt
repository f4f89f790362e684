package app.shared

/** What an action panel (ActionPanel) says: its title and its message. */
data class PanelModel(val title: String, val message: String)
