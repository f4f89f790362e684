package app.ui2

import app.account.MessageRepository

/**
 * A single class serves two unrelated jobs, and kind chooses between them. The same fields hold
 * different things in each mode: state, owner, actionState, listState and query are re-cast in
 * invoke according to kind.
 */
class GridAndSubmitHandler : Function1<Any?, Unit> {
    val kind: Int
    val label: String?
    val scope: h5.w_2
    val state: Any?
    val owner: Any?
    val actionState: Any?
    val listState: Any?
    val query: Any?

    constructor(
        label: String?,
        scope: h5.w_2,
        composeText: Q.W_2,
        repo: MessageRepository,
        isPrivate: Boolean,
        reloadSignal: Q.W_2,
        inputFocus: Q.b0_2,
        sending: Q.W_2,
    ) {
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
     * In mode 0, v must be a String. In mode 1 it must be a y.k_2, otherwise the cast throws.
     */
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                val composeText = state as Q.W_2
                val repo = owner as MessageRepository
                val reloadSignal = listState as Q.W_2
                val inputFocus = actionState as Q.b0_2
                val sending = query as Q.W_2
                val text: String = v as String
                // This runs before the label check, so composeText is set to false even when label
                // is null and nothing is sent.
                composeText.setValue(false)
                label?.let {
                    val c = SendMessageCoroutine(
                        repo,
                        it,
                        text,
                        isPrivate,
                        reloadSignal,
                        inputFocus,
                        sending,
                        null,
                    )
                    h5.y_2.v(
                        scope, null, c,
                        3
                    )
                }
            }
            else -> {
                // This is an unchecked cast. A list holding anything other than TrackKey only
                // fails later, when t.key is read.
                val data = state as ArrayList<TrackKey>
                val andThen = listState as h0.q_2
                val gridState = query as app.pager.A_2
                val onBack = owner as Function1<String?, Unit>
                val onOpenChannel = actionState as Function1<*, *>
                val block: y.k_2 = v as y.k_2
                // Only the first entry for each key is shown in the grid.
                val uniqueKeys = HashSet<String>()
                // This keeps the first entry for each key and preserves order. For example, keys
                // [a, b, a, c] become [a, b, c] with count 3.
                val deduplicated = ArrayList<TrackKey>()
                data.iterator().let {
                    while (it.hasNext()) {
                        val t = it.next()
                        if (uniqueKeys.add(t.key)) {
                            deduplicated.add(t)
                        }
                    }
                }
                val keyOf = TrackKeyLambda(9)
                // count, itemKey, itemType and itemContent all read the same deduplicated list, so
                // their indices stay aligned.
                val count = deduplicated.size
                val itemKey = ItemKeyLambda(9, keyOf, deduplicated)
                val itemType = D.h_2(7, deduplicated)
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
                block.n(count, itemKey, itemType, Y.f(itemContent, true, 1229287273))
            }
        }
    }

    val isPrivate: Boolean

    /**
     * This constructor selects mode 1. isFileChannel is stored in isPrivate and handed to
     * ChannelListItem.
     */
    constructor(
        items: ArrayList<*>,
        title: String?,
        scope: h0.q_2,
        cancelable: h5.w_2,
        reader: app.pager.A_2,
        onBack: Function1<*, *>,
        onOpenChannel: Function1<*, *>,
        isFileChannel: Boolean,
    ) {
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
