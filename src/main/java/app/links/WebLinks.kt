package app.links

object WebLinks {
    /**
     * A sponsor's website as an address to open: kept when it already is an http(s) address,
     * "https://" put in front of a bare domain ("shop.example"), null when blank or not a domain.
     */
    fun fromWebsite(website: String): String? {
        val site = website.trim()
        if (site.isEmpty()) return null
        if (site.startsWith("http://", ignoreCase = true) || site.startsWith("https://", ignoreCase = true)) return site
        return if (!site.contains(' ') && site.contains('.')) "https://$site" else null
    }
}
