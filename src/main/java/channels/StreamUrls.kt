package channels

import java.net.URI
import java.util.Locale

/** Judgements about channel stream URLs. */
object StreamUrls {

    private val webPageExtensions = listOf(".html", ".htm", ".php", ".aspx")

    /**
     * Whether the URL is a web page rather than a media stream, so it can only be watched in the
     * full-screen web channel and not in the preview player: YouTube pages and addresses whose
     * path ends in a page extension. The query and fragment are ignored and case doesn't matter.
     */
    @JvmStatic
    fun needsFullScreen(url: String): Boolean {
        val trimmed = url.trim()
        val host = runCatching { URI(trimmed).host }.getOrNull()?.lowercase(Locale.ROOT)?.removePrefix("www.")
        if (host != null && (host == "youtu.be" || host == "youtube.com" || host.endsWith(".youtube.com"))) {
            return true
        }
        val path = trimmed.substringBefore('?').substringBefore('#').lowercase(Locale.ROOT)
        return webPageExtensions.any { path.endsWith(it) }
    }
}
