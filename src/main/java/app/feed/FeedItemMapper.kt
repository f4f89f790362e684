package app.feed

import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale

// Mapping and filter functions, selected by kind.
class FeedItemMapper(
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Each kind casts its argument, and a wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
        0 -> (p1 as ChannelInfo2).streamCount > 0

        1 -> (p1 as String).lowercase()

        2 -> (p1 as kotlin.text.MatchResult).value

        // Trimmed, without a leading byte order mark.
        3 -> (p1 as String).trim().removePrefix("\ufeff")

        4 -> (p1 as String).isNotEmpty()

        // Trims control characters, spaces and byte order marks from both ends.
        5 -> (p1 as String).let { t ->
            t.trim { c -> c <= ' ' || c == '\ufeff' }
        }

        // Comma-separated first group, each part trimmed.
        6 -> (p1 as kotlin.text.MatchResult).groupValues[1].split(',').map { d -> d.trim() }

        7 -> (p1 as String).startsWith("http")

        // Position in the language order; unknown ones sort last.
        8 -> (p1 as String).let { c -> FeedConfig.LANGUAGES.indexOf(c).let { i -> if (i < 0) FeedConfig.LANGUAGES.size else i } }

        9 -> (p1 as String)

        // Position of the channel's language; unknown ones sort last.
        10 -> (p1 as Channel).let { ch -> FeedConfig.LANGUAGES.indexOf(ch.language).let { i -> if (i < 0) FeedConfig.LANGUAGES.size else i } }

        11 -> (p1 as Channel).number

        12 -> (p1 as ParsedLink).channelDn

        13 -> !(p1 as ParsedLink).silenced

        // This throws NullPointerException when lineUp is null.
        14 -> (p1 as ChannelRef).lineUp!!

        15 -> (p1 as ChannelRef).freq.toString()

        16 -> (p1 as ParsedLink).channelDn

        17 -> !(p1 as ParsedLink).silenced

        // When sunNo is empty, the short form of xponder is used.
        18 -> (p1 as ParsedLink).let { s -> s.sunNo.ifEmpty { s.xponder.short } }

        // Plain text of the <title> element: CDATA markers, character references and entities resolved,
        // whitespace collapsed; null when missing or blank.
        19 -> Regex("<title[^>]*>(.*?)</title>", RegexOption.DOT_MATCHES_ALL)
            .find((p1 as kotlin.text.MatchResult).value)?.groupValues?.get(1)?.let { raw ->
                var m = raw.replace("<![CDATA[", "").replace("]]>", "")
                // Numeric references are resolved before named entities. For example, "&#233;"
                // becomes "é".
                m = Regex("&#(\\d+);").replace(m) { FeedItemMapper(20).invoke(it) as String }
                m = Regex("&#x([0-9a-fA-F]+);").replace(m) { FeedItemMapper(21).invoke(it) as String }
                m = m.replace("&quot;", "\""); m = m.replace("&apos;", "'")
                m = m.replace("&lt;", "<"); m = m.replace("&gt;", ">")
                // &amp; is replaced last, so "&amp;lt;" ends as the text "&lt;" and not as "<".
                m = m.replace("&nbsp;", " "); m = m.replace("&amp;", "&")
                // Runs of whitespace, newlines included, become one space.
                Regex("\\s+").replace(m, " ").trim().takeIf { it.isNotEmpty() }
            }

        // Decimal character reference → character; left as is when not a number.
        20 -> (p1 as kotlin.text.MatchResult).let {
                // A number too big for Int stays as text. An Int outside the Unicode range also
                // stays as text.
                it.groupValues[1].toIntOrNull()?.takeIf { code -> Character.isValidCodePoint(code) }
                    ?.let { code -> String(Character.toChars(code)) } ?: it.value
            }

        // Hexadecimal character reference → character; left as is when not a number.
        21 -> (p1 as kotlin.text.MatchResult).let {
                // For example, "&#x41;" becomes "A".
                it.groupValues[1].toIntOrNull(16)?.takeIf { code -> Character.isValidCodePoint(code) }
                    ?.let { code -> String(Character.toChars(code)) } ?: it.value
            }

        // Profile token and video encoder resolution; null when there is no token.
        22 -> (p1 as kotlin.text.MatchResult).let { onvif ->
                Regex("\\btoken\\s*=\\s*\"([^\"]+)\"").find(onvif.groupValues[1])?.groupValues?.get(1)?.let { token ->
                    val body = onvif.groupValues[2]
                    // Only the first VideoEncoderConfiguration section is searched, so a
                    // Resolution elsewhere is not picked up. Without that section the whole body
                    // is searched. Namespace prefixes are optional.
                    val section = Regex("<(?:\\w+:)?VideoEncoderConfiguration\\b.*?</(?:\\w+:)?VideoEncoderConfiguration>",
                        RegexOption.DOT_MATCHES_ALL).find(body)?.value ?: body
                    val cfg = Regex("<(?:\\w+:)?Resolution>(.*?)</(?:\\w+:)?Resolution>", RegexOption.DOT_MATCHES_ALL)
                        .find(section)?.groupValues?.get(1) ?: ""
                    // A missing or non-numeric Width or Height becomes 0.
                    Profile(LifecycleEventMap.tagValue(cfg, "Width")?.toIntOrNull() ?: 0,
                        LifecycleEventMap.tagValue(cfg, "Height")?.toIntOrNull() ?: 0, token)
                }
            }

        23 -> (p1 as kotlin.text.MatchResult).value

        24 -> (p1 as EpisodeKey).season ?: 0

        25 -> (p1 as EpisodeKey).number ?: 0

        26 -> (p1 as EpisodeKey).channel.name

        // Decimal character reference → character; left as is when not a number.
        27 -> (p1 as kotlin.text.MatchResult).let {
                it.groupValues[1].toIntOrNull()?.takeIf { code -> Character.isValidCodePoint(code) }
                    ?.let { code -> String(Character.toChars(code)) } ?: it.value
            }

        // News item; the link's url= parameter is used when it decodes to an http address.
        28 -> {
            val m = p1 as kotlin.text.MatchResult
            // A missing title or link drops the item by returning null.
            val title = NewsTags.findTag(m, "title") ?: return null
            val link = NewsTags.findTag(m, "link") ?: return null
            val url = Regex("[?&]url=([^&]+)").find(link)?.groupValues?.get(1)
                ?.let { encoded -> runCatching { URLDecoder.decode(encoded, "UTF-8") }.getOrNull() }
                ?.takeIf { it.startsWith("http") } ?: link
            // SimpleDateFormat is not thread-safe, so one is made per item. A missing or
            // unparseable date becomes 0.
            val time = NewsTags.findTag(m, "pubDate")?.let { date ->
                runCatching { SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date)?.time }.getOrNull()
            } ?: 0L
            // A "/th?" image with no width gets width 640 and height 360 appended.
            val image = (NewsTags.findTag(m, "News:Image") ?: "").let { img ->
                if (img.contains("/th?") && !img.contains("&w=")) img + "&w=640&h=360&c=7" else img
            }
            val source = NewsTags.findTag(m, "News:Source") ?: ""
            NewsStory(title, source, url, image, time)
        }

        // News item; a trailing " - source" is cut from the title.
        else -> {
            val m = p1 as kotlin.text.MatchResult
            val source = NewsTags.findTagText(m, "source") ?: ""
            val rawTitle = NewsTags.findTagText(m, "title") ?: return null
            // For example, "Storm hits coast - Daily News" with source "Daily News" becomes "Storm
            // hits coast". Only an exact " - source" ending is cut.
            val title = if (source.isNotEmpty() && rawTitle.endsWith(" - " + source)) {
                rawTitle.removeSuffix(" - " + source)
            } else {
                rawTitle
            }
            val link = NewsTags.findTagText(m, "link") ?: return null
            val time = NewsTags.findTagText(m, "pubDate")?.let { date ->
                runCatching { SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date)?.time }.getOrNull()
            } ?: 0L
            NewsStory(title, source, link, "", time)
        }
        }
    }
}
