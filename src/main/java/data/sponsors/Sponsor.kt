package data.sponsors

import j0.e_2
import text.TextUtils
import util.ComparatorUtil

class Sponsor(
    val id: String,
    val name: String?,
    val slug: String?,
    val homepage: String?,
    val group: String?,
    val tier: String?,
    val active: Boolean,
    val icon: e_2?,
    val video: String,
    val website: String,
    val pinned: Boolean,
    val priority: Int
) {
    /**
     * A non-blank website wins over homepage. If both are blank, only names containing "sample
     * market" get the default site.
     */
    fun resolveWebsite(): String? {
        return ComparatorUtil.nonBlank(website)
            ?: ComparatorUtil.nonBlank(homepage) ?: if (TextUtils.contains(name, "sample market", true)) {
                "https://samplemarket.example"
            } else {
                null
            }
    }
}
