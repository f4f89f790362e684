// Adapters for the app's calls into Coil's composables with an explicit composer. Each forwards to
// the real API.
@file:JvmName("CoilCalls")
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter

private val asyncImageContent: @Composable (Any?, String?, Modifier, ((AsyncImagePainter.State.Success) -> Unit)?) -> Unit =
    { model, contentDescription, modifier, onSuccess -> AsyncImage(model, contentDescription, modifier, onSuccess = onSuccess) }

/**
 * AsyncImage(model, contentDescription, modifier, onSuccess) (coil3.compose.SingletonAsyncImageKt);
 * R8 kept the success callback of the loading/success/error slots and dropped the rest, which take
 * AsyncImage's defaults.
 */
@JvmName("AsyncImage")
fun AsyncImage(
    model: Any?, contentDescription: String?, modifier: Modifier?, onSuccess: ((AsyncImagePainter.State.Success) -> Unit)?,
    unused: Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
) {
    (asyncImageContent as ComposableLambda).invoke(model, contentDescription, modifier ?: Modifier, onSuccess, composer, 0)
}
