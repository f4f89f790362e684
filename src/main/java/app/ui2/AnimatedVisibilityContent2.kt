/*
 * Renders the up-next section with the captured items, slide value and loading flag whenever the
 * composer invokes this content. The visibility scope and the incoming change flags are ignored,
 * and 0 is always passed as the flags.
 */
package app.ui2

import androidx.compose.runtime.internal.ComposableLambda
import app.feed.Repeater
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.feed.Channel

internal class AnimatedVisibilityContent2(
    private val items: List<Repeater.Event>,
    private val slideY: Float,
    private val isLoading: Boolean,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        (upNextSection as ComposableLambda).invoke(items, slideY, isLoading, p2, 0)
    }
}

/**
 * The lambda is stored once at top level, so every content instance casts and calls the same
 * object.
 */
private val upNextSection: @androidx.compose.runtime.Composable (List<Repeater.Event>, Float, Boolean) -> Unit =
    { items, scale, isSindhi -> UpNextSection(items, scale, isSindhi) }
