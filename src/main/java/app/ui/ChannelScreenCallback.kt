@file:Suppress("UNCHECKED_CAST")

package app.ui

import android.content.Intent
import app.base.Pair2
import app.composable.ComposableBlock
import app.deviceapps.LaunchResult
import app.deviceapps.ResultLauncher
import app.feed.Channel
import app.ui2.ProfileFooter
import app.feed.SearchCategory
import app.grid.GridScopes
import app.lazy.GridScope
import app.runtime.ObservableState
import app.runtime.PrimitiveState
import app.text.KeyFormat
import app.ui2.ChannelSection
import app.ui2.ChannelUiState
import app.ui2.ChipData
import app.ui2.IndexedListAccessor
import app.ui2.ListContentType
import app.ui2.MultiLambda
import app.ui2.PlaylistItemContent
import app.ui2.VodState
import com.livetv.app.MainActivity
import com.livetv.app.WebChannelActivity
import kotlin.jvm.internal.Ref

/**
 * Each constructor fixes an arity and packs its arguments into the shared slots. The slot names
 * only match arity 0 and 1. invoke_helper casts the slots back by position, so a constructor's
 * order and its branch's casts must change together.
 */
class ChannelScreenCallback private constructor(
    val arity: Int,
    val categoryState: Any?,
    val sourceState2: Any?,
    val sourceState1: Any?,
    val sourceState: Any?,
    val stringArg: Any?,
    val tabState: Any?,
    val resetState: Any?,
) : Function1<Any?, Any?> {

    /**
     * Slot order differs from parameter order here: tabState and resetState are swapped in the
     * delegation.
     */
    constructor(
        categoryState: ObservableState<*>,
        sourceState2: ObservableState<*>,
        sourceState1: ObservableState<*>,
        sourceState: ObservableState<*>,
        stringArg: PrimitiveState,
        resetState: PrimitiveState,
        tabState: ObservableState<*>,
    ) : this(0, categoryState, sourceState2, sourceState1, sourceState, stringArg, tabState, resetState)

    constructor(
        stringArg: String,
        categoryState: ObservableState<*>,
        sourceState2: ObservableState<*>,
        sourceState1: ObservableState<*>,
        sourceState: ObservableState<*>,
        tabState: ObservableState<*>,
        resetState: ObservableState<*>,
    ) : this(1, categoryState, sourceState2, sourceState1, sourceState, stringArg, tabState, resetState)

    /**
     * Slots used: groups go into sourceState1, chips into sourceState, onItem into stringArg,
     * footer into tabState and itemMap into resetState.
     */
    constructor(
        groups: List<*>,
        chips: ChipData,
        footer: ProfileFooter,
        onItem: Function1<*, *>,
        categoryState: ObservableState<*>,
        itemMap: Map<*, *>,
        sourceState2: ObservableState<*>,
    ) : this(2, categoryState, sourceState2, groups, chips, onItem, footer, itemMap)

    /**
     * Slots used: activity goes into categoryState, url into stringArg, launcherRef into tabState
     * and onWatch into resetState.
     */
    constructor(
        activity: MainActivity,
        resultCode2Action: Function0<*>,
        resultCode5Action: Function0<*>,
        defaultAction: Function0<*>,
        launcherRef: Ref.ObjectRef<*>,
        url: String,
        onWatch: Function1<*, *>,
    ) : this(3, activity, resultCode2Action, resultCode5Action, defaultAction, url, launcherRef, onWatch)

    private fun invoke_helper(argument0: Any?): Any? {
        when (arity) {
            0 ->  {
                // Replaces whatever AppAudioState.assistant held before. This branch returns a new
                // ListeningCallback instead of Unit.
                AppAudioState.assistant = FavoriteEntry(
                    categoryState as ObservableState<*>,
                    sourceState2 as ObservableState<*>,
                    sourceState1 as ObservableState<*>,
                    sourceState as ObservableState<*>,
                    stringArg as PrimitiveState,
                    resetState as PrimitiveState,
                    tabState as ObservableState<*>,
                )
                return ListeningCallback(0)
            }

            1 ->  {
                val filter = stringArg as String
                val category = categoryState as ObservableState<Any?>
                val selection = sourceState2 as ObservableState<Any?>
                val logoFree = sourceState1 as ObservableState<Any?>
                val vodState = sourceState as ObservableState<Any?>
                val tab = tabState as ObservableState<Any?>
                val reset = resetState as ObservableState<Any?>
                val r1 = argument0 as String
                // FAVORITES and LOGO_FREE are not real categories. They leave the tab and reset
                // state alone, and LOGO_FREE also leaves the category unchanged.
                if (r1 == "FAVORITES") {
                    category.value = "FAVORITES"
                    selection.value = null
                } else if (r1 == "LOGO_FREE") {
                    logoFree.value = true
                    selection.value = null
                } else {
                    category.value = r1
                    val s1 = ChannelSection.findShelf(vodState.value as VodState, r1)
                    val count = if (s1 != null) {
                        s1.countFor(filter)
                    } else {
                        0
                    }
                    // With no shelf, or a count of zero or less for the filter, the tab falls back
                    // to a category that has items. Otherwise it opens on "WEEK". If the shelf is
                    // null, every list is empty and the result is "MOVIES".
                    val s2 = if (count <= 0) {
                        // first category that has any items, MOVIES if none has
                        val firstCategory = SearchCategory.entries.firstOrNull { candidate ->
                            val items = if (s1 == null) {
                                emptyList<Any?>()
                            } else if (candidate == SearchCategory.MOVIES) {
                                s1.movies
                            } else {
                                s1.itemsFor(candidate)
                            }
                            items.isNotEmpty()
                        }
                        firstCategory?.name ?: "MOVIES"
                    } else {
                        "WEEK"
                    }
                    // The tab is set first, then reset and selection are cleared.
                    tab.value = s2
                    reset.value = null
                    selection.value = null
                }
            }

            2 ->  {
                val groups = sourceState1 as List<Pair2<*, *>>
                val chips = sourceState as ChipData
                val footer = tabState as ProfileFooter
                val onItem = stringArg as Function1<*, *>
                val categoryValue = categoryState as ObservableState<*>
                val itemMap = resetState as Map<*, *>
                val selectionValue = sourceState2 as ObservableState<*>
                val scope = argument0 as GridScope
                // Each group adds one header item followed by one item per channel, in list order.
                // An empty group yields only its header.
                for (group in groups) {
                    val title = group.first as String
                    val channels = group.second as List<*>
                    val headerKey = KeyFormat.join("h:", title)
                    val headerSpan = MultiLambda(6)
                    val header = GroupHeaderLambda(title, channels, chips, 3)
                    GridScopes.item(scope, headerKey, headerSpan, ComposableBlock(header, true, 1842340804), 4)
                    val itemSpan = MultiLambda(7)
                    val size = channels.size
                    val itemKey = IndexedListAccessor(17, itemSpan, channels)
                    val contentType = ListContentType(2, channels)
                    val itemContent = PlaylistItemContent(channels, footer, onItem, categoryValue, itemMap, selectionValue)
                    scope.items(size, itemKey, contentType, ComposableBlock(itemContent, true, 699646206))
                }
            }

            else ->  {
                val activity = categoryState as MainActivity
                val resultCode2Action = sourceState2 as Function0<*>
                val resultCode5Action = sourceState1 as Function0<*>
                val defaultAction = sourceState as Function0<*>
                val launcherRef = tabState as Ref.ObjectRef<*>
                val url = stringArg as String
                val onWatch = resetState as Function1<Any?, Any?>
                val result = argument0 as LaunchResult
                val resultCode = result.resultCode
                val data = result.data
                // The channel URL is captured before handling the result so the code below can
                // tell whether the action moved to another channel.
                val channelBefore = (activity.viewModel().channelStore.state.value as ChannelUiState).currentChannel
                val urlBefore = channelBefore?.url
                when (resultCode) {
                    2 -> resultCode2Action()
                    // Missing data or a missing "step" extra both mean a step of 1.
                    3 -> activity.viewModel().switchChannel(data?.getIntExtra("step", 1) ?: 1)
                    4 -> {
                        val number = data?.getStringExtra("number") ?: ""
                        for (digit in number) {
                            // digit.code - 48 turns '0' to '9' into 0 to 9; for example '7' is 55
                            // - 48 = 7. An empty number enters no digits, but the number is still
                            // committed.
                            activity.viewModel().enterDigit(digit.code - 48)
                        }
                        activity.viewModel().commitNumber()
                    }
                    5 -> resultCode5Action()
                    // Without data or a non-empty watchUrl, nothing happens. An empty name becomes
                    // "Film" and an empty language becomes null.
                    7 -> if (data != null) {
                        val watchUrl = data.getStringExtra("watchUrl") ?: ""
                        if (watchUrl.length > 0) {
                            val watchName = data.getStringExtra("watchName") ?: ""
                            val name = if (watchName.length == 0) "Film" else watchName
                            val watchLanguage = data.getStringExtra("watchLanguage")
                            val language = if (watchLanguage != null) {
                                if (watchLanguage.length == 0) null else watchLanguage
                            } else {
                                null
                            }
                            onWatch(Channel(name = name, url = watchUrl, language = language))
                        }
                    }
                    else -> defaultAction()
                }
                // reopen the web channel if the result left the current channel unchanged
                if (resultCode != 2 && resultCode != 5 && resultCode != 0) {
                    val channelAfter = (activity.viewModel().channelStore.state.value as ChannelUiState).currentChannel
                    // Only URLs are compared. A null channel both before and after also counts as
                    // unchanged.
                    if (channelAfter?.url == urlBefore) {
                        val launcher = launcherRef.element as ResultLauncher<Intent>?
                        if (launcher != null) {
                            val intent = Intent(activity, WebChannelActivity::class.java).putExtra("url", url)
                            launcher.launch(intent)
                        }
                    }
                }
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        return this.invoke_helper(p1)
    }
}
