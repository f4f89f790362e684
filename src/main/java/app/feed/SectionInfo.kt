package app.feed

/**
 * What the library's section header shows: the page's [title], the section that is open, the
 * number of titles of each section, and whether the titles are still loading.
 */
data class SectionInfo(
    val title: String,
    val selected: SearchCategory,
    val counts: Map<SearchCategory, Int>,
    val loading: Boolean,
)
