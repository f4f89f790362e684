/*
 * Renders a full-width lazy-list item through showCard titled "Weather News". It passes a refresh
 * action built from onRefresh, and a composable lambda that wraps WeatherNewsContent with
 * articles, expanded and onArticleClick.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.compose.rememberComposableLambda
import app.feed.NewsStory

class WeatherNewsItem(val onRefresh: Function1<*, *>, val articles: List<NewsStory>, val expanded: Boolean, val onArticleClick: Function1<*, *>) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) { renderNewsItem(p1, p2, p3) }
    @Suppress("UNCHECKED_CAST")
    fun renderNewsItem(
        scope: LazyItemScope,
        composer: Composer,
        flags: Int) {
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            val modifier = Modifier.fillMaxWidth(1.0f)
            // changed is called before rememberedValue on every execution, because Compose matches
            // these calls to stored slots by their call order.
            val changed = composer.changed(onRefresh)
            var refresh = composer.rememberedValue()
            // OpenScreenAction is rebuilt when changed is true or when the slot still holds the empty
            // marker, so it never keeps an older onRefresh.
            if (changed || refresh === Composer.Empty) {
                // These casts check only that onRefresh and onArticleClick are Function1; their
                // parameter types are erased, so a mismatch shows up only when they are invoked.
                refresh = OpenScreenAction(onRefresh as (Any?) -> Unit, 12)
                composer.updateRememberedValue(refresh)
            }
            showCard(modifier, "Weather News", refresh as () -> Unit, rememberComposableLambda(-1716730893, WeatherNewsContent(articles, expanded, onArticleClick as (NewsStory) -> Unit), composer), composer, 3126, 0)
        } else composer.skipToGroupEnd()
    }
}
