package app.urls

/**
 * The host of [url] without a leading "www." and its path without the leading slash, e.g.
 * ("dailymotion.com", "video/x7abcd") for "https://www.dailymotion.com/video/x7abcd?autoplay=1";
 * ("", "") when it is no web address.
 */
fun splitHostAndPath(url: String): Pair<String, String> {
    val uri = runCatching { java.net.URI(url.trim()) }.getOrNull() ?: return "" to ""
    val host = (uri.host ?: return "" to "").lowercase().removePrefix("www.")
    return host to (uri.path ?: "").removePrefix("/")
}
