package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import app.feed.Channel
import app.shared.RefreshAction

class WeatherNewsItem(val onRefresh: Function1<*, *>, val articles: List<Channel>, val expanded: Boolean, val onArticleClick: Function1<*, *>) : Function3<LazyItemScope, Q.o_2, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Q.o_2, p3: Int) { renderNewsItem(p1, p2, p3) }
    @Suppress("UNCHECKED_CAST")
    fun renderNewsItem(
        scope: LazyItemScope,
        composer: Q.o_2,
        flags: Int) {
        if (composer.R(flags and 1, (flags and 0x11) != 16)) {
            val modifier = androidx.compose.foundation.layout.d_2.g(c0.o_2.b, 1.0f)
            val changed = composer.h(onRefresh)
            var refresh = composer.O()
            // RefreshAction is rebuilt when changed is true or when the slot still holds the empty
            // marker, so it never keeps an older onRefresh.
            if (changed || refresh === Q.k_2.a) {
                refresh = RefreshAction(onRefresh, 12)
                composer.k0(refresh)
            }
            // The card title is fixed; articles and expanded go only to the card content.
            showCard(modifier, "Weather News", refresh as () -> Unit, Y.l_2.e(-1716730893, WeatherNewsContent(articles, expanded, onArticleClick), composer), composer, 3126, 0)
        } else composer.U()
    }
}
