package app.actions

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.account.Post
import app.account.PostRepository
import app.ui2.DeleteCameraCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action of a post card (ResultListContent) that starts a request for [post] in [scope]. Kind 1
 * deletes it (DeleteCameraCoroutine): a post of the board, or a reply of the post [selection] open;
 * [reload] counts the changes and [error] takes the failure.
 */
class PostLaunchAction(
    private val post: Post,
    private val scope: CoroutineScope,
    private val repository: PostRepository,
    private val selection: MutableState<Post?>,
    private val reload: MutableIntState,
    private val error: MutableState<*>,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        scope.launch { DeleteCameraCoroutine(post, selection, error as MutableState<String?>, reload, repository) }
    }
}
