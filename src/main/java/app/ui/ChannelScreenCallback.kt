/*
 * Packs four unrelated callbacks into one single-argument function class. Each public constructor
 * fixes an arity from 0 to 3 and stores its arguments by position in eight untyped fields, whose
 * names fit the categories branch (arity 1) best. `invoke_helper` casts the fields back according
 * to the arity. Arity 0 installs a FavoriteEntry as the global assistant. Arity 1 applies a picked
 * category and chooses a tab. Arity 2 fills a lazy grid with headed channel groups. Arity 3
 * handles an activity result and may reopen the web channel screen.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.feed.Cam
import app.feed.Channel
import app.feed.SearchCategory
import app.ui2.ChannelSection
import app.ui2.ChannelUiState
import app.ui2.ChipData
import app.ui2.GroupHeaderLambda
import app.ui2.MultiLambda
import app.ui2.PlaylistItemContent
import app.ui2.VodState
import com.livetv.app.MainActivity
import com.livetv.app.WebChannelActivity
import kotlin.jvm.internal.Ref

/**
 * Field positions are shared by all arities. A constructor must put each value where its branch
 * reads it, or the casts in `invoke_helper` throw.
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
     * Arity 0: stores the seven states under their own names, with `stringArg` holding an int
     * state.
     */
    constructor(
        categoryState: MutableState<*>,
        sourceState2: MutableState<*>,
        sourceState1: MutableState<*>,
        sourceState: MutableState<*>,
        stringArg: MutableIntState,
        resetState: MutableIntState,
        tabState: MutableState<*>,
    ) : this(0, categoryState, sourceState2, sourceState1, sourceState, stringArg, tabState, resetState)

    /**
     * Arity 1: `stringArg` is the filter string passed to `countSince`.
     */
    constructor(
        stringArg: String,
        categoryState: MutableState<*>,
        sourceState2: MutableState<*>,
        sourceState1: MutableState<*>,
        sourceState: MutableState<*>,
        tabState: MutableState<*>,
        resetState: MutableState<*>,
    ) : this(1, categoryState, sourceState2, sourceState1, sourceState, stringArg, tabState, resetState)

    /**
     * Arity 2: groups, chips, onItem, footer and itemMap go into sourceState1, sourceState,
     * stringArg, tabState and resetState, in that order.
     */
    constructor(
        groups: List<*>,
        chips: ChipData,
        footer: (Cam) -> String,
        onItem: Function1<*, *>,
        categoryState: MutableState<*>,
        itemMap: Map<*, *>,
        sourceState2: MutableState<*>,
    ) : this(2, categoryState, sourceState2, groups, chips, onItem, footer, itemMap)

    /**
     * Arity 3: activity, the three actions, url, launcherRef and onWatch go into categoryState
     * through resetState, in that order.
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
                // Ignores the argument and overwrites the global assistant on every call, so the
                // most recent call wins.
                AppAudioState.assistant = FavoriteEntry(
                    categoryState as MutableState<*>,
                    sourceState2 as MutableState<*>,
                    sourceState1 as MutableState<*>,
                    sourceState as MutableState<*>,
                    stringArg as MutableIntState,
                    resetState as MutableIntState,
                    tabState as MutableState<*>,
                )
                // This is the only branch that returns a value other than Unit.
                return ListeningCallback(0)
            }

            1 ->  {
                val filter = stringArg as String
                val category = categoryState as MutableState<Any?>
                val selection = sourceState2 as MutableState<Any?>
                val logoFree = sourceState1 as MutableState<Any?>
                val vodState = sourceState as MutableState<Any?>
                val tab = tabState as MutableState<Any?>
                val reset = resetState as MutableState<Any?>
                val r1 = argument0 as String
                // The two special values clear the selection but leave the tab alone; LOGO_FREE
                // also leaves the category unchanged.
                if (r1 == "FAVORITES") {
                    category.value = "FAVORITES"
                    selection.value = null
                } else if (r1 == "LOGO_FREE") {
                    logoFree.value = true
                    selection.value = null
                } else {
                    category.value = r1
                    // With no matching shelf, the count is 0, so a tab is chosen from the category
                    // fallback below.
                    val s1 = ChannelSection.findShelf(vodState.value as VodState, r1)
                    val count = if (s1 != null) {
                        s1.countSince(filter)
                    } else {
                        0
                    }
                    // A positive count selects "WEEK". Otherwise, with a shelf whose movies are
                    // empty and whose second category has shelves, that category's name is used.
                    // With no shelf, every candidate is empty, so "MOVIES" is used.
                    val s2 = if (count <= 0) {
                        // first category that has any items, MOVIES if none has
                        val firstCategory = SearchCategory.entries.firstOrNull { candidate ->
                            val items = if (s1 == null) {
                                emptyList<Any?>()
                            } else if (candidate == SearchCategory.MOVIES) {
                                s1.movies
                            } else {
                                s1.shelvesFor(candidate)
                            }
                            items.isNotEmpty()
                        }
                        firstCategory?.name ?: "MOVIES"
                    } else {
                        "WEEK"
                    }
                    // The reset state and the selection are cleared only on this path, after the
                    // tab is set.
                    tab.value = s2
                    reset.value = null
                    selection.value = null
                }
            }

            2 ->  {
                val groups = sourceState1 as List<Pair<*, *>>
                val chips = sourceState as ChipData
                val footer = tabState as (Cam) -> String
                val onItem = stringArg as Function1<*, *>
                val categoryValue = categoryState as MutableState<*>
                val itemMap = resetState as Map<*, *>
                val selectionValue = sourceState2 as MutableState<*>
                val scope = argument0 as LazyGridScope
                // Each group adds one header item followed by one item per channel, in list order.
                for (group in groups) {
                    val title = group.first as String
                    val channels = group.second as List<*>
                    // Two groups with the same title produce the same header key, which a lazy
                    // grid does not allow.
                    val headerKey = "h:" + title
                    val headerSpan = MultiLambda(6)
                    val header = GroupHeaderLambda(title, channels, chips, 3)
                    scope.item(headerKey, headerSpan as LazyGridItemSpanScope.() -> GridItemSpan, content = lazyGridItemContent(composableLambdaInstance(1842340804, true, header)))
                    val itemSpan = MultiLambda(7)
                    val size = channels.size
                    val itemKey = ListKeyLambda(17, itemSpan, channels)
                    val contentType = ListIndexLambda(2, channels)
                    val itemContent = PlaylistItemContent(channels, footer, onItem, categoryValue, itemMap, selectionValue)
                    // Keys and content types are looked up by index in the same channel list that
                    // sets the count, so the three stay in step.
                    scope.items(size, itemKey as (Int) -> Any, contentType = contentType as (Int) -> Any?, itemContent = lazyGridItemsContent(composableLambdaInstance(699646206, true, itemContent)))
                }
            }

            else ->  {
                // The else branch covers every arity above 2, but only the arity 3 constructor
                // stores the types cast here.
                val activity = categoryState as MainActivity
                val resultCode2Action = sourceState2 as Function0<*>
                val resultCode5Action = sourceState1 as Function0<*>
                val defaultAction = sourceState as Function0<*>
                val launcherRef = tabState as Ref.ObjectRef<*>
                val url = stringArg as String
                val onWatch = resetState as Function1<Any?, Any?>
                val result = argument0 as ActivityResult
                val resultCode = result.resultCode
                val data = result.data
                // Saves the tuned URL before handling the result, so the check below can tell
                // whether the result changed the channel.
                val channelBefore = (activity.playerViewModel.uiStateView.value as ChannelUiState).tuningChannel
                val urlBefore = channelBefore?.url
                // Codes 2 and 5 run their own actions. Code 7 with null data does nothing. Any
                // code not matched here, 0 included, runs the default action.
                when (resultCode) {
                    2 -> resultCode2Action()
                    // A missing intent or missing extra steps by 1.
                    3 -> activity.playerViewModel.stepChannel(data?.getIntExtra("step", 1) ?: 1)
                    4 -> {
                        val number = data?.getStringExtra("number") ?: ""
                        for (digit in number) {
                            // Converts each character by subtracting the code of '0', so "105"
                            // appends 1, 0 and 5; non-digit characters give other values. An empty
                            // string only calls `tuneToZapNumber`.
                            activity.playerViewModel.appendDigit(digit.code - 48)
                        }
                        activity.playerViewModel.tuneToZapNumber()
                    }
                    5 -> resultCode5Action()
                    7 -> if (data != null) {
                        val watchUrl = data.getStringExtra("watchUrl") ?: ""
                        // An empty or missing URL ignores the result. An empty name becomes
                        // "Film", and an empty language becomes null.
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
                    val channelAfter = (activity.playerViewModel.uiStateView.value as ChannelUiState).tuningChannel
                    // A null URL both before and after counts as unchanged, so the screen is
                    // reopened then too.
                    if (channelAfter?.url == urlBefore) {
                        // Nothing is launched while the launcher reference is still empty.
                        val launcher = launcherRef.element as ActivityResultLauncher<Intent>?
                        if (launcher != null) {
                            // The intent carries the URL stored at construction, not the tuned
                            // channel's URL.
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
