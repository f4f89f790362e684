/*
 * Combines five one-argument callbacks behind an integer kind, each reading the four untyped slots
 * as the types its branch needs. Two branches fill a LazyListScope, and one builds and configures
 * a media3 PlayerView for a given Context. The rest update camera, favorite or selection state
 * from their argument. The secondary constructors reorder their arguments into the slots and fix
 * kind to 3 or 4, so the slot a value lands in depends on which constructor created the instance.
 */
package app.livetv

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.ui.PlayerView
import app.common.ControllerVisibilityHandler
import app.feed.Camera
import app.feed.Channel
import app.feed.ShowState
import app.feed.FavoritesStore
import app.feed.ShelfData
import app.feed.Show
import app.ui.ListIndexLambda
import app.ui.ListKeyLambda
import app.ui.lazyItemContent
import app.ui.lazyItemsContent
import app.ui2.CameraListScreen
import app.ui2.ListRowContent
import app.ui2.saveCameras
import app.ui2.RowActions
import app.ui2.ShelfFooterContent
import app.ui2.ShelfItemContent

/** Shared action class: player view factory (0), list rows (1), sermon shelf (2),
 *  camera save (3), favorite lookup by key (4) and channel selection by key (else). */
class SermonListAction(
    val items: Any?,
    val callback: Any?,
    val playerState: Any?,
    val state: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    constructor(playerState: MutableState<Any?>, bridge: Context, intent: MutableState<Any?>, launcher: MutableState<Any?>) : this(bridge, intent, playerState, launcher, 3)
    constructor(items: ArrayList<*>, playerState: ArrayList<*>, callback: (Any?) -> Any?, state: (Any?) -> Any?) : this(items, callback, playerState, state, 4)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? = when (kind) {

    0 -> {
            val player = items as LiveTvPlayer
            val fillScreen = callback as ((Any?) -> Any?)?
            val controllerVisible = playerState as MutableState<Any?>
            val visibilityCount = state as MutableIntState
            val ctx = p1 as Context
            // A new PlayerView is bound to the wrapped player and keeps the screen on while it is
            // shown.
            val pv = PlayerView(ctx)
            pv.setPlayer(player.player)
            pv.setKeepScreenOn(true)
            pv.setShowBuffering(2)
            // The resize mode is changed only when a fillScreen callback was supplied.
            if (fillScreen != null) {
                pv.setResizeMode(3)
            }
            pv.setShowNextButton(false)
            pv.setShowPreviousButton(false)
            // Lifts subtitles by 12% of the view height from the bottom, if a subtitle view
            // exists.
            pv.getSubtitleView()?.setBottomPaddingFraction(0.12F)
            // The listener receives both the controller-visible state and the counter, so
            // controller visibility changes reach Compose state.
            pv.setControllerVisibilityListener(ControllerVisibilityHandler(controllerVisible, visibilityCount))
            pv
        }
    1 -> {
            val list = items as ArrayList<*>
            val focusRequester = callback as FocusRequester
            val actions = playerState as RowActions
            val selectedIndex = state as MutableIntState
            val scope = p1 as LazyListScope
            val size = list.size
            val contentType = ListIndexLambda(2, list)
            val row = ListRowContent(list, focusRequester, actions, selectedIndex, 0)
            // No key function is passed, so the lazy list keys these rows by position.
            scope.items(size, null, contentType as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-1091073711, true, row)))
            Unit
        }
    2 -> {
            val shelf = items as ShelfData
            val onClick = callback as (Any?) -> Any?
            val onLongClick = playerState as (Any?, Any?) -> Any?
            val onSeeAll = state as (Any?) -> Any?
            val scope = p1 as LazyListScope
            // Only the first 20 sermons are shown; the rest are behind the "all" item
            val list = shelf.items.take(20)
            val keyOf = ListKeySelector(22)
            val size = list.size
            val key = ListKeyLambda(0, keyOf, list)
            val contentType = ListIndexLambda(17, list)
            val content = ShelfItemContent(list, onClick, onLongClick, 0)
            scope.items(size, key as (Int) -> Any, contentType as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-632812321, true, content)))
            // Example: with 25 sermons, 20 rows are emitted and the footer follows under the fixed
            // key all-sermons; with exactly 20 there is no footer.
            if (shelf.items.size > 20) {
                val footer = ShelfFooterContent(shelf, onClick, onSeeAll, 3)
                scope.item("all-sermons", content = lazyItemContent(composableLambdaInstance(-1004340702, true, footer)))
            }
            Unit
        }
    3 -> {
            val cams = playerState as MutableState<Any?>
            val ctx = items as Context
            val editingCamera = callback as MutableState<Any?>
            val editorVisible = state as MutableState<Any?>
            val camera = p1 as Camera
            // Works on a mutable copy of the current list, so the state value is replaced rather
            // than changed in place.
            val mutableList = (cams.value as List<*>).toMutableList()
            // Replace existing camera with same ID, or add new one
            val indexOfFirst = mutableList.indexOfFirst {
                (it as Camera).id == camera.id
            }
            // Example: with cameras of ids 1 and 2, saving id 2 replaces the second entry in place
            // and keeps the order; saving id 3 appends it.
            if (indexOfFirst >= 0) {
                mutableList[indexOfFirst] = camera
            } else {
                mutableList.add(camera)
            }
            saveCameras(ctx, cams as MutableState<List<Camera>>, mutableList as ArrayList<Camera>)
            // After saving, the editor's camera is cleared and the editor is hidden.
            editingCamera.value = null
            editorVisible.value = false
            Unit
        }
    4 -> {
            val channels = items as ArrayList<*>
            val shows = playerState as ArrayList<*>
            val onFavorite = callback as (Any?) -> Any?
            val toEntry = state as (Any?) -> Any?
            val key = p1 as String
            // The key is matched against channel URLs first and then against show names. A channel
            // match wins, and when neither matches no callback runs.
            val channel = channels.firstOrNull { (it as Channel).url == key } as Channel?
            val find = shows.firstOrNull { ((it as Pair<*, *>).second as Show).name == key } as Pair<*, *>?
            val show = find?.second as Show?
            if (channel != null) {
                onFavorite(FavoritesStore.movieKey(channel))
            } else if (show != null) {
                // For a show, toEntry turns it into a ShowState, which goes into the favorite key
                // together with the show.
                onFavorite(FavoritesStore.showKey(toEntry(show) as ShowState, show))
            }
            Unit
        }
    else -> {
            val channels = items as ArrayList<*>
            val onPlayChannel = callback as (Any?) -> Any?
            val selectedKey = playerState as MutableState<Any?>
            val pendingKey = state as MutableState<Any?>
            val key = p1 as String
            // The selected key is set before the lookup, so it changes even when no channel
            // matches; in that case the key is also kept as pending.
            selectedKey.value = key
            val channel = channels.firstOrNull { (it as Channel).url == key } as Channel?
            if (channel != null) {
                onPlayChannel(channel)
            } else {
                pendingKey.value = key
            }
            Unit
        }
    }
}
