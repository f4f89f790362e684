/*
 * Turns a URL into a Dailymotion video id by host and path prefix, returning null for any other
 * host or prefix or an id that fails the pattern.
 */
package app.feed

import app.urls.splitHostAndPath

/**
 * Extracts Dailymotion video ids from URLs.
 */
object DailymotionIds {
    private val videoIdPattern = "^x[a-z0-9]{4,12}$".toRegex(RegexOption.IGNORE_CASE)

    fun extractVideoId(url: String): String? {
        val split = splitHostAndPath(url)
        // Everything after the id's first slash or underscore is cut, so the path
        // video/x7abcd_title yields x7abcd.
        val videoId = when (split.first) {
            "dai.ly" -> split.second
            "dailymotion.com", "geo.dailymotion.com" -> {
                when {
                    split.second.startsWith("video/") -> split.second.removePrefix("video/")
                    split.second.startsWith("embed/video/") -> split.second.removePrefix("embed/video/")
                    else -> null
                }
            }
            else -> null
        }?.substringBefore('/')?.substringBefore('_')

        // A null id is tested as an empty string, which never matches, so null is returned.
        return if (videoIdPattern.matches(videoId ?: "")) videoId else null
    }
}
