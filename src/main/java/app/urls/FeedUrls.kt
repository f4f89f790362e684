package app.urls

import app.feed.DropdownEnumOne
import app.feed.DropdownEnumTwo
import app.feed.WyzeMode

/** Camera stream addresses. */
object FeedUrls {
    /**
     * The host of a stream address, without scheme, credentials, port or path:
     * "rtsp://admin:pw@192.168.1.20:554/stream1" gives "192.168.1.20". A bare host comes back as is.
     */
    fun hostOf(url: String): String {
        val rest = url.trim().substringAfter("://")
        val authority = rest.substringBefore('/').substringBefore('?')
        val host = authority.substringAfterLast('@')
        // An IPv6 literal keeps its brackets' content; otherwise the port is cut off.
        return if (host.startsWith("[")) host.substringAfter('[').substringBefore(']') else host.substringBefore(':')
    }

    /**
     * The RTSP address of a camera of make [type] at [host] on RTSP [port], its channel 1; [sub]
     * picks the smaller sub stream. A Wyze camera behind a bridge is reached by its [name] on the
     * bridge's port, as its [model] needs.
     */
    fun streamUrl(type: DropdownEnumOne, host: String, port: Int, sub: Boolean, name: String, model: DropdownEnumTwo): String {
        val h = host.trim()
        if (type == DropdownEnumOne.WYZE) {
            return when (model.mode) {
                WyzeMode.BRIDGE, WyzeMode.BRIDGE_WEBRTC ->
                    "rtsp://$h:${model.mode.port}/" + name.trim().lowercase().replace(' ', '-') + if (sub) "_sub" else ""
                else -> "rtsp://$h/live"
            }
        }
        val path = (if (sub) type.subPath else type.mainPath).replace("{ch}", "1")
        return "rtsp://$h:$port$path"
    }
}
