// Adapters for the app's calls into Compose animation members that Java (or Kotlin with an explicit
// composer) can't call by name: mangled, internal, inline or composable. Each forwards to the real API.
@file:JvmName("AnimationCalls")
package app.compose


import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

private val animatedVisibilityContent: @Composable (Boolean, Modifier, EnterTransition, ExitTransition, String, (AnimatedVisibilityScope, Composer, Int) -> Any?) -> Unit =
    { visible, modifier, enter, exit, label, content ->
        AnimatedVisibility(visible, modifier, enter, exit, label) { content(this, currentComposer, 0) }
    }

/**
 * AnimatedVisibility(visible, modifier, enter, exit, label, content) (AnimatedVisibilityKt, the
 * overload without a row/column scope); default bits 2 = modifier, 4 = enter, 8 = exit, 16 = label.
 * The content arrives as a Function3<AnimatedVisibilityScope, Composer, Int, *>.
 */
@JvmName("AnimatedVisibility")
fun AnimatedVisibility(
    visible: Boolean, modifier: Modifier?, enter: EnterTransition?, exit: ExitTransition?, label: String?,
    content: (AnimatedVisibilityScope, Composer, Int) -> Any?, composer: Composer, changed: Int, default: Int,
) {
    (animatedVisibilityContent as ComposableLambda).invoke(
        visible, if (default and 2 != 0 || modifier == null) Modifier else modifier,
        if (default and 4 != 0 || enter == null) fadeIn() + expandIn() else enter,
        if (default and 8 != 0 || exit == null) shrinkOut() + fadeOut() else exit,
        if (default and 16 != 0 || label == null) "AnimatedVisibility" else label, content, composer, 0,
    )
}
