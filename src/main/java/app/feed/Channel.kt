package app.feed

/** One stream from a feed. Only [name] and [url] are required. */
data class Channel(
    val name: String,
    val url: String,
    val logo: String? = null,
    val group: String? = null,
    val language: String? = null,
    val category: String? = null,
    val tvgId: String? = null,
    val country: String? = null,
    val userAgent: String? = null,
    val referrer: String? = null,
    val alternates: List<String> = emptyList(),
    val number: Int = 0,
    // Optional catalog metadata.
    val added: String? = null,
    val mins: Int? = null,
    val desc: String? = null,
    val genres: List<String> = emptyList(),
    val year: Int? = null,
    val rating: Float? = null,
    val pub: String? = null,
    val trailer: String? = null,
    val comedy: Boolean = false,
)
