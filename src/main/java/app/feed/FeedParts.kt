package app.feed

/** Reads the elements of one RSS item (a match of `<item>...</item>`). */
object NewsTags {
    /** The raw content of the first `<tag>` element of [item], trimmed; null when missing or empty. */
    fun findTag(item: MatchResult, tag: String): String? =
        Regex("<" + Regex.escape(tag) + "(?:\\s[^>]*)?>(.*?)</" + Regex.escape(tag) + ">", RegexOption.DOT_MATCHES_ALL)
            .find(item.value)?.groupValues?.get(1)?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * The plain text of the first `<tag>` element: CDATA markers dropped, character references and
     * entities resolved (as FeedItemMapper kind 19), whitespace collapsed; null when missing or blank.
     */
    fun findTagText(item: MatchResult, tag: String): String? = findTag(item, tag)?.let { raw ->
        var m = raw.replace("<![CDATA[", "").replace("]]>", "")
        m = Regex("&#(\\d+);").replace(m) { FeedItemMapper(20).invoke(it) as String }
        m = Regex("&#x([0-9a-fA-F]+);").replace(m) { FeedItemMapper(21).invoke(it) as String }
        m = m.replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<").replace("&gt;", ">")
            .replace("&nbsp;", " ").replace("&amp;", "&")
        Regex("\\s+").replace(m, " ").trim().takeIf { it.isNotEmpty() }
    }
}

/** Reads values out of an XML fragment (a camera's ONVIF answers). */
object LifecycleEventMap {
    /** The text of the first `<tag>` (with or without a namespace prefix) in [xml]; null when missing. */
    fun tagValue(xml: String, tag: String): String? =
        Regex("<(?:\\w+:)?" + Regex.escape(tag) + "(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?" + Regex.escape(tag) + ">", RegexOption.DOT_MATCHES_ALL)
            .find(xml)?.groupValues?.get(1)?.trim()
}

/** A satellite transponder: its frequency (MHz) and polarisation ("H", "V", "L", "R"). */
data class Transponder(val frequency: Int, val polarization: String) {
    /** The short form of a listing: frequency and polarisation, as "11804V". */
    val short: String get() = "$frequency$polarization"
}

/**
 * A channel line of a satellite listing: its display name ([channelDn]), whether it is silenced
 * (off air), its service number ([sunNo], empty when the listing has none) and its transponder.
 */
data class ParsedLink(val channelDn: String, val silenced: Boolean, val sunNo: String, val xponder: Transponder)

/** The stories of one source, for the stories list grouped by source. */
data class StoryGroup(val source: String, val stories: List<NewsStory>) {
    /** Groups sort by source name, regardless of case. */
    fun sortKey(): String = source.lowercase()
}

/** An article of a news API answer; its times are ISO-8601 text and sort as text. */
data class Article(val title: String, val url: String, val publishedAt: String?, val updatedAt: String?)

/** A size an image is offered in; larger areas sort first (SortComparator kind 5). */
data class ImageSize(val width: Int, val height: Int, val url: String)
