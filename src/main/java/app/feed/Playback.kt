package app.feed

/** A video can be played when it has a web address (http or https). */
fun isPlayable(video: Channel): Boolean {
    val url = video.url.trim()
    return url.startsWith("https://", ignoreCase = true) || url.startsWith("http://", ignoreCase = true)
}

/**
 * True when the channel was published (or, without a published date, added) after [since].
 * Dates are ISO strings ("2024-05-01"), so they order as text. An undated channel is never new.
 */
fun Channel.isNewSince(since: String): Boolean {
    val date = pub ?: added ?: return false
    return date > since
}
