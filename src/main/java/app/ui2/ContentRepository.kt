package app.ui2

/** Loads the content of a viewer's page by its name and query parameters (blocking). */
fun interface ContentRepository {
    fun loadPage(pageName: String, params: Map<String, String>)
}
