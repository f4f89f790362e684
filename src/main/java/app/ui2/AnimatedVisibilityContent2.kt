package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.feed.Channel

internal class AnimatedVisibilityContent2(
    private val items: List<Channel>,
    private val slideY: Float,
    private val isLoading: Boolean,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    /**
     * The visibility scope and incoming change flags are ignored; the section always receives 0.
     */
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        NewsUi.UpNextSection(items, slideY, isLoading, p2, 0)
    }
}
