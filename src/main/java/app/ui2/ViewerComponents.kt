package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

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

    /** A spinner in the middle of [modifier] (the whole area when null), [size] dp wide (40 when not above 0). */
    @JvmStatic
    fun LoadingIndicator(modifier: Modifier?, size: Float, composer: Composer, changed: Int, default: Int) {
        (loadingContent as ComposableLambda).invoke(modifier ?: Modifier.fillMaxSize(), size, composer, 0)
    }

    private val loadingContent: @Composable (Modifier, Float) -> Unit = { modifier, size ->
        Box(modifier, contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.size((if (size > 0f) size else 40f).dp), color = ThemeManager.currentTheme().accent)
        }
    }
}
