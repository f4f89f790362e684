/*
 * Serves two list callbacks selected by kind, keeping all inputs in loosely typed fields that
 * invoke casts back for each kind. Kind 0, set by the first constructor, receives a Direction and
 * forwards every field to moveChannel with a step of 1 or -1. Kind 1, set by the second
 * constructor, receives a LazyListScope and registers one item per entry in webcams. Each item is
 * rendered by an EpisodeItemContent built from the same fields.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.feed.Channel
import app.ui.ListIndexLambda
import app.media.MediaDownloads
import app.media.MediaLibrary
import app.media.MediaOptions
import kotlinx.coroutines.CoroutineScope

class WebcamListCallback : (Any?) -> Unit {
    /**
     * 0 means reordering and any other value means list building. Only the constructors set it, so
     * each instance stays in one mode.
     */
    val kind: Int
    val webcams: List<*>
    val filters: Any?
    val sortOrder: Any?
    val selection: Any?
    val favoriteState: MutableState<Any?>
    val scope: CoroutineScope
    val navigator: Any?
    val onOpen: Any?
    val onFavorite: Any?

    constructor(
        webcams: List<*>,
        filters: List<*>,
        sortOrder: List<*>,
        selection: Channel,
        favoriteState: MutableState<Any?>,
        scope: CoroutineScope,
        navigator: ReorderController,
        onOpen: FocusRequester,
        onFavorite: Map<*, *>
    ) {
        // In this mode filters and sortOrder hold lists, selection holds a Channel, navigator
        // holds a ReorderController, onOpen holds a FocusRequester and onFavorite holds a map,
        // matching the casts in invoke.
        this.kind = 0
        this.webcams = webcams
        this.filters = filters
        this.sortOrder = sortOrder
        this.selection = selection
        this.favoriteState = favoriteState
        this.scope = scope
        this.navigator = navigator
        this.onOpen = onOpen
        this.onFavorite = onFavorite
    }

    constructor(
        webcams: List<*>,
        filters: MediaLibrary,
        sortOrder: MediaDownloads,
        scope: CoroutineScope,
        selection: MediaOptions,
        favoriteState: MutableState<Any?>,
        navigator: Q.b0_2,
        onOpen: MutableState<Any?>,
        onFavorite: MutableState<Any?>
    ) {
        this.kind = 1
        this.webcams = webcams
        this.filters = filters
        this.sortOrder = sortOrder
        this.scope = scope
        this.selection = selection
        this.favoriteState = favoriteState
        this.navigator = navigator
        this.onOpen = onOpen
        this.onFavorite = onFavorite
    }

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val direction = arg as Direction
                // Ordinal 0 passes 1 and ordinal 1 passes -1; any other Direction does nothing.
                when (direction.ordinal) {
                    0 -> moveChannel(
                        webcams,
                        filters as List<*>,
                        sortOrder as List<*>,
                        selection as Channel,
                        favoriteState,
                        scope,
                        navigator as ReorderController,
                        onOpen as FocusRequester,
                        onFavorite as Map<*, *>,
                        1,
                    )

                    1 -> moveChannel(
                        webcams,
                        filters as List<*>,
                        sortOrder as List<*>,
                        selection as Channel,
                        favoriteState,
                        scope,
                        navigator as ReorderController,
                        onOpen as FocusRequester,
                        onFavorite as Map<*, *>,
                        -1,
                    )
                }
            }

            else -> {
                val listScope = arg as LazyListScope
                val size = webcams.size
                // A new ItemMapper(8) is built on every call and shared with the key lambda below.
                val itemMapper = ItemMapper(8)
                val content = EpisodeItemContent(
                    webcams,
                    filters as MediaLibrary,
                    sortOrder as MediaDownloads,
                    scope,
                    selection as MediaOptions,
                    favoriteState,
                    navigator as Q.b0_2,
                    onOpen as MutableState<*>,
                    onFavorite as MutableState<*>
                )
                // count is read from webcams once here, while the key and contentType lambdas
                // index into the same list later. Keys from ListKeyLambda must be unique, since
                // LazyListScope rejects duplicate keys.
                listScope.items(
                    count = size,
                    key = ListKeyLambda(8, itemMapper, webcams),
                    contentType = ListIndexLambda(22, webcams),
                    itemContent = Y.f(content, true, -632812321),
                )
            }
        }
    }
}
