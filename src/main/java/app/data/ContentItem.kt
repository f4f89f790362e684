package app.data

/**
 * A piece of web content a tile shows (PdfViewerContent): its [name], the page at [url], and the
 * [overlay] line shown over the page once it has loaded, when it has one.
 */
data class ContentItem(val name: String, val url: String, val overlay: String? = null)

object ContentItems {
    /** True when [item] has a line to show over its loaded page. */
    @JvmStatic
    fun supportsOverlay(item: ContentItem?): Boolean = !item?.overlay.isNullOrBlank()
}
