package app.feed

/** A show suggested to the user, by its title. */
data class ShowSuggestion(val title: String)
