/*
 * Deletes one post on the IO dispatcher. When retryCounter holds no post, it passes the post id
 * alone; otherwise it pairs that id with retryCounter's post id. Success increments cameraInfo,
 * and failure writes a message to errorMessage.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.account.Post
import app.account.PostRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeleteCameraCoroutine(
    cameraFlow: Post,
    retryCounter: MutableState<Post?>,
    errorMessage: MutableState<String?>,
    cameraInfo: MutableIntState,
    repository: PostRepository
) {
    val camPair = cameraFlow.id
    try {
        val retryCounter2 = retryCounter.value
        withContext(Dispatchers.IO) {
            if (retryCounter2 == null) {
                repository.delete(null, camPair)
            } else {
                repository.delete(camPair, retryCounter2.id)
            }
        }
        cameraInfo.intValue++
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's scope can stop, instead of the cancellation
        // being shown as an error.
        throw e
    } catch (e: Exception) {
        errorMessage.value = "Couldn't delete: ${e.message}"
    }
}
