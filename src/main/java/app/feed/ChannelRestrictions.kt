package app.feed

import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Which channels and pages are kept out: adult channels (by group, id or name) are never
 * previewed or played unattended, and web pages may only open http(s) addresses and the app's
 * own livetv:// commands.
 */
object ChannelRestrictions {
    /** Where restriction work runs. */
    @JvmField
    val context: CoroutineContext = Dispatchers.IO

    // Words that mark a group, id or name as adult content.
    private val adultMarkers = listOf("xxx", "adult", "18+", "porn")

    // Schemes a web page may navigate to.
    private val allowedSchemes = setOf("http", "https", "livetv", "about", "data", "blob")

    /** True when [key] (a group, id or name) marks adult content. */
    fun isRestricted(key: String?): Boolean {
        if (key.isNullOrBlank()) return false
        val lower = key.lowercase(Locale.ROOT)
        return adultMarkers.any { lower.contains(it) }
    }

    /** True when the channel with this tvg id must not be played unattended. */
    fun isBlocked(tvgId: String?): Boolean = isRestricted(tvgId)

    /** Why [channel] is kept out, or null when it may play. */
    fun get(channel: Channel): String? = when {
        isRestricted(channel.group) -> "Restricted group: " + channel.group
        isRestricted(channel.category) -> "Restricted category: " + channel.category
        isRestricted(channel.name) -> "Restricted channel: " + channel.name
        else -> null
    }

    /**
     * True when a web page must not navigate to this address: any scheme other than http(s), the
     * app's livetv:// commands and inline content, or a missing host on a main-frame http(s) load.
     */
    fun isBlocked(scheme: String?, host: String?, isForMainFrame: Boolean): Boolean {
        val s = scheme?.lowercase(Locale.ROOT) ?: return true
        if (s !in allowedSchemes) return true
        return isForMainFrame && (s == "http" || s == "https") && host.isNullOrBlank()
    }
}
