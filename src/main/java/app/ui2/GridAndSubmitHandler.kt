/*
 * Acts as one of two unrelated one-argument callbacks, chosen by kind, which the constructor used
 * fixes. Both modes store their inputs in the same untyped fields, so a field's real type depends
 * on which constructor ran, and invoke casts it back in the matching branch. Mode 0 takes
 * submitted text, sets composeText to false and, when label is non-null, launches
 * SendMessageCoroutine on the stored scope. Mode 1 drops items with repeated keys and registers
 * the rest with the grid, along with key, type and content providers built over that same list.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import app.account.MessageRepository
import app.player.ChannelSourceHandler
import app.ui.ListIndexLambda
import app.ui.ListKeyLambda
import app.ui.lazyGridItemsContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GridAndSubmitHandler : Function1<Any?, Unit> {
    /**
     * Set to 0 by the message constructor and to 1 by the grid constructor. invoke treats every
     * value other than 0 as the grid case.
     */
    val kind: Int
    val label: String?
    val scope: CoroutineScope
    /**
     * Holds composeText in mode 0 and the item list in mode 1.
     */
    val state: Any?
    val owner: Any?
    val actionState: Any?
    val listState: Any?
    val query: Any?

    constructor(
        label: String?,
        scope: CoroutineScope,
        composeText: MutableState<*>,
        repo: MessageRepository,
        isPrivate: Boolean,
        reloadSignal: MutableState<*>,
        inputFocus: MutableIntState,
        sending: MutableState<*>,
    ) {
        // Fields do not follow the parameter names: reloadSignal goes into listState, inputFocus
        // into actionState and sending into query. The mode 0 branch of invoke casts them back
        // using exactly this mapping.
        kind = 0
        this.label = label
        this.scope = scope
        state = composeText
        owner = repo
        this.isPrivate = isPrivate
        this.listState = reloadSignal
        this.actionState = inputFocus
        this.query = sending
    }

    /**
     * In mode 0, v must be a String. In mode 1 it must be a LazyGridScope, otherwise the cast
     * throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                val composeText = state as MutableState<Any?>
                val repo = owner as MessageRepository
                val reloadSignal = listState as MutableState<String>
                val inputFocus = actionState as MutableIntState
                val sending = query as MutableState<String?>
                val text: String = v as String
                // Set before the label check, so composeText becomes false even when label is null
                // and nothing is sent.
                composeText.value = false
                label?.let {
                    // launch returns at once without awaiting the send. The send runs in scope and
                    // is cancelled along with it.
                    scope.launch { SendMessageCoroutine(
                        repo,
                        it,
                        text,
                        isPrivate,
                        reloadSignal,
                        inputFocus,
                        sending,
                    ) }
                }
            }
            else -> {
                // Only the ArrayList itself is checked at runtime. A list holding other element
                // types fails later, when t.key is read.
                val data = state as ArrayList<TrackKey>
                val andThen = listState as FocusRequester
                val gridState = query as LazyGridState
                val onBack = owner as Function1<String?, Unit>
                val onOpenChannel = actionState as Function1<*, *>
                val block: LazyGridScope = v as LazyGridScope
                // Only the first entry for each key is shown in the grid.
                val uniqueKeys = HashSet<String>()
                val deduplicated = ArrayList<TrackKey>()
                data.iterator().let {
                    while (it.hasNext()) {
                        val t = it.next()
                        // HashSet.add returns false for a key already seen. With keys a, b, a the
                        // grid gets two items, the first a and then b, in their original order.
                        if (uniqueKeys.add(t.key)) {
                            deduplicated.add(t)
                        }
                    }
                }
                val keyOf = ChannelSourceHandler(9)
                // count is taken after deduplication, so it matches the list that itemKey,
                // itemType and itemContent all index into.
                val count = deduplicated.size
                val itemKey = ListKeyLambda(9, keyOf, deduplicated)
                val itemType = ListIndexLambda(7, deduplicated)
                val itemContent = ChannelListItem(
                    deduplicated,
                    this.label,
                    andThen,
                    scope,
                    gridState,
                    onBack,
                    onOpenChannel,
                    isPrivate,
                )
                // The casts to (Int) -> Any and (Int) -> Any? throw if ListKeyLambda or
                // ListIndexLambda does not implement that function type.
                block.items(count, itemKey as (Int) -> Any, null, itemType as (Int) -> Any?, lazyGridItemsContent(composableLambdaInstance(1229287273, true, itemContent)))
            }
        }
    }

    /**
     * Assigned in both constructors. In mode 1 it carries isFileChannel.
     */
    val isPrivate: Boolean

    constructor(
        items: ArrayList<*>,
        title: String?,
        scope: FocusRequester,
        cancelable: CoroutineScope,
        reader: LazyGridState,
        onBack: Function1<*, *>,
        onOpenChannel: Function1<*, *>,
        isFileChannel: Boolean,
    ) {
        // Here the CoroutineScope arrives as cancelable and the FocusRequester as scope. invoke
        // relies on the field types, not on these parameter names.
        kind = 1
        state = items
        this.label = title
        this.listState = scope
        this.scope = cancelable
        this.query = reader
        owner = onBack
        actionState = onOpenChannel
        this.isPrivate = isFileChannel
    }
}
