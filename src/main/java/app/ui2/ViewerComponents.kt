package app.ui2

import androidx.compose.ui.focus.FocusRequester

/** Steps of the content viewers shared by their loaders (LoadPageCoroutine). */
object ViewerComponents {
    /**
     * Loads [pageName] with [params] through [repository] and gives back [focus], the requester of
     * the viewer's content, for the caller to move the focus there once the page is in.
     */
    fun loadContent(
        repository: ContentRepository,
        focus: FocusRequester,
        params: Map<String, String>,
        pageName: String,
    ): FocusRequester {
        repository.loadPage(pageName, params)
        return focus
    }
}
