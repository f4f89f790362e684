package app.util

import java.net.URLEncoder

/**
 * Puts the credentials into the URL's authority ("rtsp://user:pass@host/..."). A blank username, a
 * URL without "scheme://", or one that already carries user info is returned unchanged.
 */
fun buildUrl(url: String, username: String, password: String): String {
    if (username.isBlank()) return url
    val schemeEnd = url.indexOf("://")
    if (schemeEnd < 0) return url
    val authorityStart = schemeEnd + 3
    val authorityEnd = url.indexOfAny(charArrayOf('/', '?', '#'), authorityStart).let { if (it < 0) url.length else it }
    if (url.substring(authorityStart, authorityEnd).contains('@')) return url
    val user = encode(username.trim())
    val credentials = if (password.isEmpty()) user else user + ":" + encode(password)
    return url.substring(0, authorityStart) + credentials + "@" + url.substring(authorityStart)
}

private fun encode(part: String): String = URLEncoder.encode(part, "UTF-8").replace("+", "%20")
