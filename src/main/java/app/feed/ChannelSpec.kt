package app.feed

class ChannelSpec(val name: String, val logoUrl: String, val isLive: Boolean, val description: String, val tags: List<String>, val episodes: List<String>, val extras: List<Pair<String, String>>, val category: String, val status: String, val id: String, val metadata: List<Any?>) {
    val toChannel: Channel get() {
        // A cached match supplies the name (its title), group, language and order. Otherwise group
        // and language are null and order is 0.
        val match = ChannelCache.sources.firstOrNull { it.key == id }
        return Channel(name = if (match != null) match.title else name, url = "mychannel://$id", logo = logoUrl, group = match?.let { "Spark ${it.language}" }, language = match?.language, number = match?.order ?: 0)
    }
}
