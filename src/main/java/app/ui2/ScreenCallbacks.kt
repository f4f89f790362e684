/*
 * Bundles one of six callbacks into a single (Any?) -> Unit whose behaviour is fixed by the
 * constructor used. Each constructor sets kind and packs its arguments into six untyped slots.
 * invoke() casts the slots and its input back to the types that constructor took, so a slot's
 * meaning differs per kind. Kinds 0, 3 and 4 take a String input and update state or launch a
 * coroutine, while kinds 1, 2 and 5 take a LazyListScope and add list items.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.account.AccountSession
import app.account.Post
import app.account.PostRepository
import app.feed.CacheValues
import app.feed.Channel
import app.feed.ChannelPage
import app.lists.ItemKeySelector
import app.livetv.IndexContentType
import app.livetv.IndexKeyLambda
import app.livetv.UiLambda
import app.ui.state.StateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScreenCallbacks : (Any?) -> Unit {
    /**
     * Kind 0 keeps the category handlers in onFirst, onSecond and onFourth, the group state in
     * data, the Q.b0_2 given to setSearchActive in onThird and the list to clear in onFifth.
     */
    constructor(
        onFirst: (String) -> Unit,
        onSecond: (String?) -> Unit,
        data: ChannelGroupState,
        onFourth: (String?) -> Unit,
        onThird: Q.b0_2,
        onFifth: MutableState<List<Any?>>,
    ) {
        kind = 0
        this.onFirst = onFirst
        this.onSecond = onSecond
        this.data = data
        this.onFourth = onFourth
        this.onThird = onThird
        this.onFifth = onFifth
    }

    /**
     * Kind 1 stores sections in onSecond, filter in onFourth, the label in data, state in onThird
     * and the x.w_2 row scope in onFifth, which are the slots invoke() reads them from.
     */
    constructor(
        sections: List<ChannelPage>,
        filter: Set<String>,
        data: String,
        state: StateHolder,
        onFirst: (String) -> Unit,
        scope: x.w_2,
    ) {
        kind = 1
        onSecond = sections
        onFourth = filter
        this.data = data
        onThird = state
        this.onFirst = onFirst
        onFifth = scope
    }

    constructor(
        section: ChannelPage,
        onFirst: (String) -> Unit,
        onSecond: (String) -> Unit,
        onThird: (String, String) -> Unit,
        onFourth: (Channel) -> Unit,
        onFifth: (String) -> Unit,
    ) {
        kind = 2
        data = section
        this.onFirst = onFirst
        this.onSecond = onSecond
        this.onThird = onThird
        this.onFourth = onFourth
        this.onFifth = onFifth
    }

    /**
     * Kind 3 stores the scope in onFirst, visible in onFifth, the repository in onSecond, posts in
     * onFourth, target in onThird and the counter in data.
     */
    constructor(
        scope: CoroutineScope,
        visible: MutableState<Boolean>,
        repository: PostRepository,
        posts: MutableState<List<Post>>,
        target: Q.b0_2,
        data: MutableState<Int>,
    ) {
        kind = 3
        onFirst = scope
        onFifth = visible
        onSecond = repository
        onFourth = posts
        onThird = target
        this.data = data
    }

    /**
     * Kind 4 reuses the kind-3 layout, putting scope, reply, account, post, the reply state and
     * the error state in onFirst, onFifth, onSecond, onFourth, data and onThird.
     */
    constructor(
        scope: CoroutineScope,
        reply: MutableState<String?>,
        account: AccountSession,
        post: Post,
        data: MutableState<String?>,
        onThird: MutableState<String?>,
    ) {
        kind = 4
        onFirst = scope
        onFifth = reply
        onSecond = account
        onFourth = post
        this.data = data
        this.onThird = onThird
    }

    /**
     * Kind 5 keeps items in onFirst, sections in onSecond, the label in onFourth, the map in data,
     * the Boolean state in onFifth and the Channel state in onThird.
     */
    constructor(
        items: List<Any?>,
        sections: List<Any?>,
        label: String,
        map: Map<*, *>,
        onSecond: MutableState<Boolean>,
        onThird: MutableState<Channel?>,
    ) {
        kind = 5
        onFirst = items
        this.onSecond = sections
        onFourth = label
        data = map
        onFifth = onSecond
        this.onThird = onThird
    }

    // Selects which of the bundled callbacks invoke() runs.
    private var kind = 0
    /**
     * Kotlin runs these initializers before each secondary constructor body, so these null
     * defaults never override the values a constructor assigns.
     */
    private var onFirst: Any? = null
    private var onSecond: Any? = null
    private var onThird: Any? = null
    private var onFourth: Any? = null
    private var onFifth: Any? = null
    private var data: Any? = null

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val category = input as String
                // setSearchActive runs and the onFifth list is emptied before the category is
                // handled, whichever branch then matches.
                setSearchActive(0, onThird as Q.b0_2)
                (onFifth as MutableState<List<Any?>>).value = emptyList()
                // A null cache counts as empty, and then no category is treated as a language.
                val categories = CacheValues.list ?: emptyList()
                when {
                    category == "All" -> {
                        val callback = onFirst as (String) -> Unit
                        callback.invoke("All")
                        (onSecond as (String?) -> Unit).invoke(null)
                    }
                    // This check comes before Favorites and the other fixed name, so a cached
                    // entry with either name is handled as a language. Tapping the current
                    // language clears it: with state.language "French", tapping "French" passes
                    // null and tapping "German" passes "German".
                    categories.contains(category) -> {
                        val callback = onSecond as (String?) -> Unit
                        val state = data as ChannelGroupState
                        callback.invoke(if (category == state.language) null else category)
                    }
                    category == "Favorites" -> {
                        val callback = onFirst as (String) -> Unit
                        val state = data as ChannelGroupState
                        // Works as a toggle: it picks Favorites when that is not active and goes
                        // back to All when it is. The next branch does the same for its own
                        // category.
                        callback.invoke(if (state.category == "Favorites") "All" else "Favorites")
                    }
                    category == "Spark TV" -> {
                        val callback = onFirst as (String) -> Unit
                        val state = data as ChannelGroupState
                        callback.invoke(if (state.category == "Spark TV") "All" else "Spark TV")
                    }
                    else -> {
                        // Any other name is treated as a country and toggled the same way against
                        // state.country.
                        val callback = onFourth as (String?) -> Unit
                        val state = data as ChannelGroupState
                        callback.invoke(if (category == state.country) null else category)
                    }
                }
            }
            1 -> {
                val sections = onSecond as List<ChannelPage>
                val filter = onFourth as Set<String>
                val label = data as String
                val state = onThird as StateHolder
                val onSelect = onFirst as (String) -> Unit
                val rowScope = onFifth as x.w_2
                val scope = input as LazyListScope
                // Adds one list item per section. Keys and content types come from sections by
                // index, and each row is drawn by SectionRowItem with the shared filter, label,
                // state and row scope.
                val keySelector = ItemKeySelector(11)
                scope.items(
                    sections.size,
                    IndexKeyLambda(21, keySelector, sections),
                    IndexContentType(7, sections),
                ) { index ->
                    SectionRowItem(sections, filter, label, state, onSelect, rowScope)(this, index)
                }
            }
            2 -> {
                val section = data as ChannelPage
                val onGroup = onFirst as (String) -> Unit
                val onChannel = onSecond as (String) -> Unit
                val onPlay = onThird as (String, String) -> Unit
                val onSeries = onFourth as (Channel) -> Unit
                val onRead = onFifth as (String) -> Unit
                val scope = input as LazyListScope
                // The live item is always added, and the fixed string keys keep each section's
                // item identity stable across recompositions.
                scope.item(key = "live") { PageSectionItem(section, onGroup, onChannel, 0)(this) }
                // Sermons, programmes and literature are added only when non-empty, in this order
                // after live.
                if (section.sermons.isNotEmpty()) {
                    scope.item(key = "sermons") { UiLambda(section, onGroup, onPlay, onSeries, 2)(this) }
                }
                if (section.programmes.isNotEmpty()) {
                    scope.item(key = "programmes") { PageSectionItem(section, onGroup, onSeries, 1)(this) }
                }
                if (section.literature.isNotEmpty()) {
                    scope.item(key = "literature") { PageSectionItem(section, onGroup, onRead, 2)(this) }
                }
            }
            3 -> {
                val scope = onFirst as CoroutineScope
                val visible = onFifth as MutableState<Boolean>
                val repository = onSecond as PostRepository
                val posts = onFourth as MutableState<List<Post>>
                val target = onThird as Q.b0_2
                val counter = data as MutableState<Int>
                val text = input as String
                // visible is cleared before the coroutine starts, so it turns false at once rather
                // than after CreatePostTask runs.
                visible.value = false
                scope.launch {
                    CreatePostTask(repository, text, posts, target, counter)(this)
                }
            }
            4 -> {
                val scope = onFirst as CoroutineScope
                val reply = onFifth as MutableState<String?>
                val account = onSecond as AccountSession
                val post = onFourth as Post
                val replyState = data as MutableState<String?>
                val errorState = onThird as MutableState<String?>
                val text = input as String
                // reply is cleared synchronously, and ReplyPostTask then runs in the launched
                // coroutine with replyState and errorState.
                reply.value = null
                scope.launch {
                    ReplyPostTask(account, post, text, replyState, errorState)(this)
                }
            }
            else -> {
                val items = onFirst as List<Any?>
                val sections = onSecond as List<Any?>
                val label = onFourth as String
                val map = data as Map<*, *>
                val selectedState = onFifth as MutableState<Boolean>
                val channelState = onThird as MutableState<Channel?>
                val scope = input as LazyListScope
                // The else branch serves kind 5. An "all" item goes first, followed by one
                // PlaylistItemContent per entry in items, keyed and typed by index through
                // ListIndexLambda and ContentTypeLambda.
                scope.item(key = "all") {
                    AllFilterItem(sections, label, map, selectedState, channelState)(this)
                }
                val keyFunction = ItemKeyFunction(8)
                scope.items(
                    items.size,
                    ListIndexLambda(16, keyFunction, items),
                    ContentTypeLambda(1, items),
                ) { index ->
                    PlaylistItemContent(items, label, map, selectedState, channelState)(this, index)
                }
            }
        }
    }
}
