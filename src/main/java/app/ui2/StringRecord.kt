/*
 * Holds a string key and a language, with optional suggestion, channel, show and kind values.
 */
package app.ui2

import app.feed.Channel
import app.feed.ChannelKind
import app.feed.Language
import app.feed.Show
import app.feed.ShowSuggestion

class StringRecord(
    val key: String,
    val language: Language,
    val suggestion: ShowSuggestion?,
    val options: Channel? = null,
    val extra: Show? = null,
    val fallback: ChannelKind?
)
