@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.unit.dp

/** The screen width the layouts are drawn for: a 1080p TV screen at density 2. */
val ReferenceWidth = 960.dp

/**
 * The content of a scaled screen, composed inside the providers ComposableSlotRenderer sets up
 * ([scale] is the one given to Locals.LocalScale there).
 */
class ScaledContent(val scale: Float, val content: ComposableLambda) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            content.invoke(composer, 6)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
