// Stand-in for the Android-only WrappedComposition of compose-ui (not in the desktop jar): the composition of an
// AndroidComposeView, which sets its content once the view's lifecycle is created (with the view's composition
// locals around it) and is disposed with that lifecycle.
package androidx.compose.ui.platform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class WrappedComposition(val owner: AndroidComposeView, val original: Composition) : LifecycleEventObserver {
    var disposed = false
    var addedToLifecycle: Lifecycle? = null

    /** The content last set (a composable lambda); composed again when the lifecycle is created. */
    var lastContent: Any? = null

    /** The block the original composition composes: [content] inside the owner view's composition locals. */
    fun wrappedContent(content: Any): @Composable () -> Unit = {
        CompositionLocalProvider(
            LocalContext provides owner.context,
            LocalConfiguration provides owner.context.resources.configuration,
            LocalView provides owner,
        ) {
            @Suppress("UNCHECKED_CAST")
            (content as @Composable () -> Unit)()
        }
    }

    fun dispose() {
        if (!disposed) {
            disposed = true
            addedToLifecycle?.removeObserver(this)
        }
        original.dispose()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dispose()
        } else if (event == Lifecycle.Event.ON_CREATE) {
            val content = lastContent
            if (!disposed && content != null) original.setContent(wrappedContent(content))
        }
    }
}
