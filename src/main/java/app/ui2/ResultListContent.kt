package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.account.AccountSession
import app.account.PostRepository
import app.account.Post
import app.account.User
import app.actions.PostLaunchAction
import kotlinx.coroutines.CoroutineScope

/**
 * Item content for a lazy list. index must lie within items, or items[index] throws.
 */
class ResultListContent(
    val items: List<Post>,
    val filter: User?,
    val policy: AccountSession,
    val scope: CoroutineScope,
    val store: PostRepository,
    val selection: MutableState<Post?>,
    val dispatcher: Q.b0_2,
    val editing: MutableState<*>,
    val pending: MutableState<*>,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val post = items[index]
        NewsItemCard(
            post = post,
            owner = post.uid == filter?.uid || policy.isOwner(),
            onClick = when (selection.value) {
                // Clicks stay disabled (null) while any post is selected.
                null -> remember(post) {
                    ResultSelectAction(
                        post,
                        selection,
                        0
                    )
                }

                else -> null
            },
            onReminder = remember(scope, store, post) {
                // Keyed on scope, store and post. selection, dispatcher and editing are captured
                // from the first composition.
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
            onDelete = if (policy.isOwner()) {
                // Delete is offered only to an owner session, and only on posts whose uid differs
                // from the filter user's. It writes to pending, not selection.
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
