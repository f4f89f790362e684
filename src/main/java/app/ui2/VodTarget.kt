/*
 * Names a language, section and channel to play; show can only be null.
 */
package app.ui2

import app.feed.Channel
import app.feed.Language
import app.feed.SearchCategory

data class VodTarget(
    val language: Language,
    val section: SearchCategory,
    val show: Nothing? = null,
    val play: Channel?
)
