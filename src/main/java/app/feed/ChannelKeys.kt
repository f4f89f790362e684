package app.feed

/**
 * The title a list shows for a channel: its name without surrounding blanks, or null when the name
 * is blank (the callers then fall back to the name itself).
 */
val Channel.displayName: String?
    get() = name.trim().takeIf { it.isNotEmpty() }

/**
 * What a library list orders a channel (a film or an episode) by: when it was added (the catalog's
 * "added" date, ISO text, so text order is date order), "" when unknown.
 */
val Channel.sortKey: String
    get() = added ?: ""
