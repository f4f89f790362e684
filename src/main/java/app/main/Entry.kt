package app.main

/** One entry of a list the screens filter; [enabled] false keeps it out of the list. */
data class Entry(val name: String, val enabled: Boolean)

/** An entry is shown when it is enabled and has a name to show. */
fun isEligible(entry: Entry): Boolean = entry.enabled && entry.name.isNotBlank()
