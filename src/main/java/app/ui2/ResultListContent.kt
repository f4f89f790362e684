/*
 * Renders one row of a lazy list of posts: for an index it takes that Post from items and shows it
 * with CameraListScreen.NewsItemCard. The class itself has the four-argument function type used
 * for lazy items, and it forwards to the composable Content. Handlers are remembered per post.
 * Opening is offered only while nothing is selected, deleting always, and opening the real post
 * only for admins on posts the filter user does not own.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import app.account.AccountSession
import app.account.PostRepository
import app.account.Post
import app.account.User
import app.actions.PostLaunchAction
import kotlinx.coroutines.CoroutineScope

internal class ResultListContent(
    val items: List<Post>,
    val filter: User?,
    val policy: AccountSession,
    val scope: CoroutineScope,
    val store: PostRepository,
    val selection: MutableState<Post?>,
    val dispatcher: MutableIntState,
    val editing: MutableState<*>,
    val pending: MutableState<*>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(itemScope, index, composer, 0)
    }

    private val content: @Composable (LazyItemScope, Int) -> Unit = { itemScope, index -> Content(itemScope, index) }

    @Composable
    fun Content(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items, because an out-of-range index throws.
        val post = items[index]
        CameraListScreen.NewsItemCard(
            item = post,
            fromPageSuggestion = post.uid == filter?.uid || policy.isAdmin(),
            onOpen = when (selection.value) {
                null -> remember(post) {
                    ResultSelectAction(
                        post,
                        selection,
                        0
                    )
                }

                else -> null
            },
            onDelete = remember(scope, store, post) {
                PostLaunchAction(
                    post,
                    scope,
                    store,
                    selection,
                    dispatcher,
                    editing,
                    1
                )
            },
            onOpenRealPost = if (policy.isAdmin()) {
                // Admins get this only for posts whose uid differs from filter's; it is given
                // pending rather than selection.
                if (post.uid != filter?.uid) {
                    remember(post) {
                        ResultSelectAction(
                            post,
                            pending,
                            1
                        )
                    }
                } else null
            } else null
        )
    }
}
