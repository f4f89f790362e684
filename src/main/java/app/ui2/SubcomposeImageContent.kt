/*
 * Draws slot for one image load state: content 0 expects a Success state and any other value an
 * Error state, and a state of the other kind makes the cast throw.
 */
package app.ui2

import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

class SubcomposeImageContent(
    val slot: @Composable () -> Unit,
    val content: Int,
) : @Composable (SubcomposeAsyncImageScope, Any) -> Unit {

    @Composable
    override fun invoke(
        imageScope: SubcomposeAsyncImageScope,
        it: Any
    ) {
        when (content) {
            0 -> {
                it as AsyncImagePainter.State.Success
                slot()
            }

            else -> {
                it as AsyncImagePainter.State.Error
                slot()
            }
        }
    }
}
