package app.quran

import java.util.Locale

/**
 * The reciters whose English or Urdu name contains [query] (case ignored), in catalog order; all
 * of them for a blank query. Empty until the catalog has been read (ReciterCatalog.cache).
 */
fun loadReciters(query: String): List<Any> {
    val all = ReciterCatalog.cache ?: return emptyList()
    val q = query.trim().lowercase(Locale.ROOT)
    if (q.isEmpty()) return all
    return all.filter { it.en.lowercase(Locale.ROOT).contains(q) || it.ur.contains(q) }
}
