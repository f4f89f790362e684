package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel

// The body views of the channel list (ChannelListContent3). The list calls them with its own
// composer, so each view has a composable form and a plain form taking the composer, which runs the
// composable form in the caller's composition.

private val composeContent: @Composable (@Composable () -> Unit) -> Unit = { content -> content() }

/** Runs [content] in the composition of [composer]. */
private fun composeWith(composer: Composer, content: @Composable () -> Unit) {
    (composeContent as ComposableLambda).invoke(content, composer, 0)
}

/**
 * One channel of a list: its number and name (bold when [selected]), a play mark when it is
 * [playing] and a star when it is a [favorite]. [onFocus] hears when the row takes the focus.
 */
@Composable
private fun ChannelEntry(
    channel: Channel,
    favorite: Boolean,
    selected: Boolean,
    playing: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    onFocus: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val colors = ThemeManager.currentTheme()
    Row(
        modifier.fillMaxWidth().clip(cardShape)
            .onFocusChanged { if (it.isFocused) onFocus?.invoke() }
            .focusHighlight(cardShape).tvClickable(onLongClick, onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ListItems.ChannelListRow(channel.number, channel.name, selected, Modifier.weight(1f))
        if (playing) {
            Text("▶", color = colors.accent, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 6.dp))
        }
        if (favorite) {
            Text("★", color = colors.accent, fontSize = 16.sp, modifier = Modifier.padding(end = 12.dp))
        }
    }
}

/** A thin bar over a list while it loads or refreshes. */
@Composable
private fun LoadingBar(isLoading: Boolean, isRefreshing: Boolean) {
    if (isLoading || isRefreshing) {
        LinearProgressIndicator(Modifier.fillMaxWidth().height(3.dp), color = ThemeManager.currentTheme().accent)
    }
}

/** The title of a section inside a list. */
@Composable
private fun SectionTitle(text: String) {
    Text(
        text, color = ThemeManager.currentTheme().onSurfaceVariant, fontSize = 14.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

/** A button of a view's action row; [onLongClick] is its long press when given. */
@Composable
private fun ActionChip(label: String, onClick: () -> Unit, onLongClick: (() -> Unit)? = null) {
    val colors = ThemeManager.currentTheme()
    Box(
        Modifier.clip(cardShape).background(colors.surface).focusHighlight(cardShape).tvClickable(onLongClick, onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
    ) {
        Text(label, color = colors.onSurface, fontSize = 14.sp, maxLines = 1)
    }
}

/** The remote's Back closes the list ([onDismiss]); its play key plays ([onPlay]). */
private fun Modifier.listKeys(onPlay: () -> Unit, onDismiss: () -> Unit): Modifier = onPreviewKeyEvent { event ->
    val action = when (event.key) {
        Key.Back, Key.Escape -> onDismiss
        Key.MediaPlay, Key.MediaPlayPause -> onPlay
        else -> return@onPreviewKeyEvent false
    }
    // The key is taken on the way down and acted on when it is let go.
    if (event.type == KeyEventType.KeyUp) action()
    true
}

/** The tab row, the message box and the compact list of the channel list. */
object ChannelViews {

    /**
     * The channel list's tabs, one chip each; the chips whose names are in [selected] are marked,
     * a chip hands its name to [onSelect]. [focus] reaches the first chip.
     */
    @Composable
    fun GroupTabs(focus: FocusRequester, tabs: List<String>, selected: Set<String>, onSelect: (Any?) -> Unit, modifier: Modifier) {
        LazyRow(
            modifier,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            itemsIndexed(tabs) { index, tab ->
                ChannelSection.SectionChip(
                    tab, tab in selected, if (index == 0) Modifier.focusRequester(focus) else Modifier,
                ) { onSelect(tab) }
            }
        }
    }

    /** [GroupTabs] with an explicit composer. */
    fun groupTabs(
        filter: FocusRequester, tabs: List<String>, selected: Set<String>, onSelect: (Any?) -> Unit, modifier: Modifier,
        composer: Composer, changed: Int,
    ) {
        composeWith(composer) { GroupTabs(filter, tabs, selected, onSelect, modifier) }
    }

    /** [message] in the middle of the list's space, with a button [actionLabel] running [onAction] when both are given. */
    @Composable
    fun MessageBox(message: String, actionLabel: String?, onAction: (() -> Unit)?, modifier: Modifier) {
        val colors = ThemeManager.currentTheme()
        Column(
            modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(message, color = colors.onSurface, fontSize = 16.sp, textAlign = TextAlign.Center)
            if (actionLabel != null && onAction != null) {
                Spacer(Modifier.height(12.dp))
                Button(onClick = onAction) { Text(actionLabel) }
            }
        }
    }

    /**
     * [MessageBox] with an explicit composer. Default bits: 1 actionLabel, 2 onAction, 3 modifier
     * (bit 4 stands for a parameter the calls leave out).
     */
    fun messageBox(
        message: String, actionLabel: String?, onAction: (() -> Unit)?, modifier: Modifier?,
        composer: Composer, changed: Int, default: Int,
    ) {
        val label = if (default and 2 != 0) null else actionLabel
        val action = if (default and 4 != 0) null else onAction
        val boxModifier = if (default and 8 != 0 || modifier == null) Modifier else modifier
        composeWith(composer) { MessageBox(message, label, action, boxModifier) }
    }

    /**
     * The compact list: the channels among [items], only the favorites while [showAll] is off
     * (multi-select), with the channel [selectedId] marked and named above the list. A row opens its
     * channel ([onOpen]), its long press ([onLongClick]) is off when [readOnly], and a focused row is
     * handed to [onSelect] by URL. With no favorites to show, a button hands null to [onShowAll].
     */
    @Composable
    fun CompactList(
        showAll: Boolean, items: List<*>, channels: List<Channel>, selectedId: String?, isLoading: Boolean,
        isRefreshing: Boolean, favorites: Set<String>, onOpen: (Any?) -> Unit, currentId: String?,
        listFocus: FocusRequester, onSelect: (Any?) -> Unit, onLongClick: (Any?) -> Unit, readOnly: Boolean,
        onShowAll: (String?) -> Unit,
    ) {
        val colors = ThemeManager.currentTheme()
        val entries = items.filterIsInstance<Channel>().filter { showAll || it.url in favorites }
        val selected = channels.firstOrNull { it.url == selectedId }
        Column(Modifier.fillMaxSize()) {
            LoadingBar(isLoading, isRefreshing)
            Text(
                selected?.name ?: "${entries.size} of ${channels.size} channels",
                color = colors.onSurfaceVariant, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            )
            if (entries.isEmpty()) {
                MessageBox("No favorites in this list.", "Show all", { onShowAll(null) }, Modifier)
            } else {
                LazyColumn(
                    Modifier.fillMaxSize().focusRequester(listFocus),
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    items(entries) { channel ->
                        ChannelEntry(
                            channel, channel.url in favorites, channel.url == selectedId, channel.url == currentId,
                            onClick = { onOpen(channel) },
                            onLongClick = if (readOnly) null else ({ onLongClick(channel) }),
                            onFocus = { onSelect(channel.url) },
                        )
                    }
                }
            }
        }
    }

    /** [CompactList] with an explicit composer. */
    fun compactList(
        showAll: Boolean, items: List<*>, channels: List<Channel>, selectedId: String?, isLoading: Boolean,
        isRefreshing: Boolean, favorites: Set<String>, onOpen: (Any?) -> Unit, currentId: String?,
        listFocus: FocusRequester, onSelect: (Any?) -> Unit, onLongClick: (Any?) -> Unit, readOnly: Boolean,
        onShowAll: (String?) -> Unit, composer: Composer, changed: Int,
    ) {
        composeWith(composer) {
            CompactList(
                showAll, items, channels, selectedId, isLoading, isRefreshing, favorites, onOpen, currentId, listFocus,
                onSelect, onLongClick, readOnly, onShowAll,
            )
        }
    }
}

/** The expanded channel list: an action row over every channel, with the multi-select's actions. */
object ExpandedChannelView {

    /**
     * [channels] with the playing one ([currentId]) marked and the last one watched ([lastId])
     * selected. A row opens its channel: it is marked ([onMark], by URL) and handed to [onOpen]; its
     * long press goes to [onLongClick]; a focused row is handed to [onFocusUrl] by URL and to
     * [onFocusName] by name. The action row: the title ([onHeader]), Search ([onSearch], long press
     * [onSearchClose]), Groups ([onGroups] / [onGroupsLong]), Pages ([onPages] / [onPagesLong]),
     * Favorites ([onFavorites]), Select ([onSelecting]), Done ([onDone], only while multi-select or
     * editing is on) and More ([onMore]). The remote's search key runs [onSearchToggle].
     */
    @Composable
    fun Content(
        channels: List<Channel>, favorites: Set<String>, currentId: String?, lastId: String?, onOpen: (Any) -> Unit,
        isLoading: Boolean, isRefreshing: Boolean, listFocus: FocusRequester, onDone: (() -> Unit)?,
        onLongClick: (Any?) -> Unit, onMore: () -> Unit, onGroups: () -> Unit, onGroupsLong: () -> Unit,
        onPages: () -> Unit, onPagesLong: () -> Unit, onHeader: () -> Unit, onSearch: () -> Unit,
        onSearchClose: () -> Unit, onFocusName: (String) -> Unit, onFavorites: () -> Unit, onSelecting: () -> Unit,
        onMark: (Any?) -> Unit, onSearchToggle: () -> Unit, onFocusUrl: (Any?) -> Unit,
    ) {
        val colors = ThemeManager.currentTheme()
        Column(
            Modifier.fillMaxSize().onPreviewKeyEvent { event ->
                if (event.key != Key.Search) return@onPreviewKeyEvent false
                if (event.type == KeyEventType.KeyUp) onSearchToggle()
                true
            },
        ) {
            LazyRow(
                Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                item {
                    Box(Modifier.clip(cardShape).focusHighlight(cardShape).tvClickable(null, onHeader).padding(8.dp)) {
                        Text("Channels · ${channels.size}", color = colors.onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    }
                }
                item { ActionChip("Search", onSearch, onSearchClose) }
                item { ActionChip("Groups", onGroups, onGroupsLong) }
                item { ActionChip("Pages", onPages, onPagesLong) }
                item { ActionChip("Favorites", onFavorites) }
                item { ActionChip("Select", onSelecting) }
                if (onDone != null) {
                    item { ActionChip("Done", onDone) }
                }
                item { ActionChip("More", onMore) }
            }
            LoadingBar(isLoading, isRefreshing)
            LazyColumn(
                Modifier.fillMaxSize().focusRequester(listFocus),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                items(channels) { channel ->
                    ChannelEntry(
                        channel, channel.url in favorites, channel.url == lastId, channel.url == currentId,
                        onClick = {
                            onMark(channel.url)
                            onOpen(channel)
                        },
                        onLongClick = { onLongClick(channel) },
                        onFocus = {
                            onFocusUrl(channel.url)
                            onFocusName(channel.name)
                        },
                    )
                }
            }
        }
    }

    /** [Content] with an explicit composer. */
    fun content(
        channels: List<Channel>, favorites: Set<String>, currentId: String?, lastId: String?, onOpen: (Any) -> Unit,
        isLoading: Boolean, isRefreshing: Boolean, listFocus: FocusRequester, onDone: (() -> Unit)?,
        onLongClick: (Any?) -> Unit, onMore: () -> Unit, onGroups: () -> Unit, onGroupsLong: () -> Unit,
        onPages: () -> Unit, onPagesLong: () -> Unit, onHeader: () -> Unit, onSearch: () -> Unit,
        onSearchClose: () -> Unit, onFocusName: (String) -> Unit, onFavorites: () -> Unit, onSelecting: () -> Unit,
        onMark: (Any?) -> Unit, onSearchToggle: () -> Unit, onFocusUrl: (Any?) -> Unit, composer: Composer, changed: Int,
    ) {
        composeWith(composer) {
            Content(
                channels, favorites, currentId, lastId, onOpen, isLoading, isRefreshing, listFocus, onDone, onLongClick,
                onMore, onGroups, onGroupsLong, onPages, onPagesLong, onHeader, onSearch, onSearchClose, onFocusName,
                onFavorites, onSelecting, onMark, onSearchToggle, onFocusUrl,
            )
        }
    }
}

/** The channel list by group: the favorite and featured channels first, then each group under its name. */
object GroupedChannelView {

    /**
     * [pinned] (favorite and featured channels) under "Favorites", then [channels] under their
     * groups in the order the groups first appear ("Other" for channels without one). A row opens
     * its channel ([onOpen]), its long press goes to [onLongClick], a focused row is handed to
     * [onFocusUrl] by URL. Back runs [onDismiss], the play key [onPlay].
     */
    @Composable
    fun Content(
        channels: List<Channel>, favorites: Set<String>, pinned: List<Channel>, currentId: String?, isLoading: Boolean,
        isRefreshing: Boolean, listFocus: FocusRequester, onFocusUrl: (String) -> Unit, onLongClick: (Any?) -> Unit,
        onOpen: (Any?) -> Unit, onPlay: () -> Unit, onDismiss: () -> Unit,
    ) {
        val groups = channels.groupBy { it.group ?: "Other" }
        Column(Modifier.fillMaxSize().listKeys(onPlay, onDismiss)) {
            LoadingBar(isLoading, isRefreshing)
            LazyColumn(
                Modifier.fillMaxSize().focusRequester(listFocus),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                val sections = (if (pinned.isEmpty()) emptyList() else listOf("Favorites" to pinned)) + groups.toList()
                for ((title, members) in sections) {
                    item { SectionTitle(title) }
                    items(members) { channel ->
                        ChannelEntry(
                            channel, channel.url in favorites, channel.url == currentId, channel.url == currentId,
                            onClick = { onOpen(channel) },
                            onLongClick = { onLongClick(channel) },
                            onFocus = { onFocusUrl(channel.url) },
                        )
                    }
                }
            }
        }
    }

    /** [Content] with an explicit composer. */
    fun content(
        channels: List<Channel>, favorites: Set<String>, pinned: List<Channel>, currentId: String?, isLoading: Boolean,
        isRefreshing: Boolean, listFocus: FocusRequester, onFocusUrl: (String) -> Unit, onLongClick: (Any?) -> Unit,
        onOpen: (Any?) -> Unit, onPlay: () -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int,
    ) {
        composeWith(composer) {
            Content(
                channels, favorites, pinned, currentId, isLoading, isRefreshing, listFocus, onFocusUrl, onLongClick,
                onOpen, onPlay, onDismiss,
            )
        }
    }
}

/** The channel list with the favorite and featured channels in a row of their own above every channel. */
object RecentChannelView {

    /**
     * [pinned] side by side under "Favorites", then [channels] under "All channels". A row opens
     * its channel ([onOpen]), its long press goes to [onLongClick], a focused row is handed to
     * [onFocusUrl] by URL; Select turns the multi-select on ([onSelecting]). Back runs [onDismiss],
     * the play key [onPlay].
     */
    @Composable
    fun Content(
        channels: List<Channel>, favorites: Set<String>, pinned: List<Channel>, currentId: String?, isLoading: Boolean,
        isRefreshing: Boolean, listFocus: FocusRequester, onFocusUrl: (String) -> Unit, onLongClick: (Any?) -> Unit,
        onOpen: (Any?) -> Unit, onSelecting: () -> Unit, onPlay: () -> Unit, onDismiss: () -> Unit,
    ) {
        val colors = ThemeManager.currentTheme()
        Column(Modifier.fillMaxSize().listKeys(onPlay, onDismiss)) {
            LoadingBar(isLoading, isRefreshing)
            if (pinned.isNotEmpty()) {
                SectionTitle("Favorites")
                LazyRow(
                    Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(pinned) { channel ->
                        ChannelEntry(
                            channel, channel.url in favorites, false, channel.url == currentId,
                            onClick = { onOpen(channel) },
                            onLongClick = { onLongClick(channel) },
                            onFocus = { onFocusUrl(channel.url) },
                            modifier = Modifier.width(220.dp).background(colors.surface, cardShape),
                        )
                    }
                }
            }
            Row(Modifier.fillMaxWidth().padding(end = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { SectionTitle("All channels") }
                ActionChip("Select", onSelecting)
            }
            LazyColumn(
                Modifier.fillMaxSize().focusRequester(listFocus),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                items(channels) { channel ->
                    ChannelEntry(
                        channel, channel.url in favorites, channel.url == currentId, channel.url == currentId,
                        onClick = { onOpen(channel) },
                        onLongClick = { onLongClick(channel) },
                        onFocus = { onFocusUrl(channel.url) },
                    )
                }
            }
        }
    }

    /** [Content] with an explicit composer. */
    fun content(
        channels: List<Channel>, favorites: Set<String>, pinned: List<Channel>, currentId: String?, isLoading: Boolean,
        isRefreshing: Boolean, listFocus: FocusRequester, onFocusUrl: (String) -> Unit, onLongClick: (Any?) -> Unit,
        onOpen: (Any?) -> Unit, onSelecting: () -> Unit, onPlay: () -> Unit, onDismiss: () -> Unit,
        composer: Composer, changed: Int,
    ) {
        composeWith(composer) {
            Content(
                channels, favorites, pinned, currentId, isLoading, isRefreshing, listFocus, onFocusUrl, onLongClick,
                onOpen, onSelecting, onPlay, onDismiss,
            )
        }
    }
}

/** The channel list as one plain list, the favorite and featured channels leading. */
object FlatChannelView {

    /**
     * [channels], those also in [pinned] first. A row opens its channel ([onOpen]), its long press
     * goes to [onLongClick]; Select turns the multi-select on ([onSelecting]). Back runs
     * [onDismiss], the play key [onPlay].
     */
    @Composable
    fun Content(
        channels: List<Channel>, favorites: Set<String>, pinned: List<Channel>, currentId: String?,
        isRefreshing: Boolean, listFocus: FocusRequester, onLongClick: (Any?) -> Unit, onOpen: (Any?) -> Unit,
        onSelecting: () -> Unit, onPlay: () -> Unit, onDismiss: () -> Unit,
    ) {
        val colors = ThemeManager.currentTheme()
        val pinnedUrls = pinned.mapTo(HashSet()) { it.url }
        val (leading, rest) = channels.partition { it.url in pinnedUrls }
        Column(Modifier.fillMaxSize().listKeys(onPlay, onDismiss)) {
            LoadingBar(false, isRefreshing)
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("${channels.size} channels", color = colors.onSurfaceVariant, fontSize = 14.sp, modifier = Modifier.weight(1f))
                ActionChip("Select", onSelecting)
            }
            LazyColumn(
                Modifier.fillMaxSize().focusRequester(listFocus),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                items(leading + rest) { channel ->
                    ChannelEntry(
                        channel, channel.url in favorites, channel.url == currentId, channel.url == currentId,
                        onClick = { onOpen(channel) },
                        onLongClick = { onLongClick(channel) },
                        onFocus = null,
                    )
                }
            }
        }
    }

    /** [Content] with an explicit composer. */
    fun content(
        channels: List<Channel>, favorites: Set<String>, pinned: List<Channel>, currentId: String?,
        isRefreshing: Boolean, listFocus: FocusRequester, onLongClick: (Any?) -> Unit, onOpen: (Any?) -> Unit,
        onSelecting: () -> Unit, onPlay: () -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int,
    ) {
        composeWith(composer) {
            Content(channels, favorites, pinned, currentId, isRefreshing, listFocus, onLongClick, onOpen, onSelecting, onPlay, onDismiss)
        }
    }
}

/** The channel list as the picker of the channel a CP24, Home or My Screen screen shows. */
object SelectorChannelView {

    /**
     * The channels among [items] under a title naming the screen ([isCp24], [isHome], [isMine]),
     * the chosen one ([selectedId], looked up in [channels]) marked and named. A row makes its
     * channel the chosen one ([onSelect], by URL), its long press goes to [onLongClick]. Back runs
     * [onDismiss], the play key [onPlay].
     */
    @Composable
    fun Content(
        isCp24: Boolean, isHome: Boolean, isMine: Boolean, items: List<*>, channels: List<Channel>, selectedId: String?,
        isLoading: Boolean, isRefreshing: Boolean, favorites: Set<String>, listFocus: FocusRequester,
        onSelect: (Any?) -> Unit, onLongClick: (Any?) -> Unit, onPlay: () -> Unit, onDismiss: () -> Unit,
    ) {
        val colors = ThemeManager.currentTheme()
        val screen = when {
            isCp24 -> "the CP24 screen"
            isHome -> "the Home screen"
            isMine -> "My Screen"
            else -> "this screen"
        }
        val chosen = channels.firstOrNull { it.url == selectedId }
        Column(Modifier.fillMaxSize().listKeys(onPlay, onDismiss)) {
            Text(
                "Channel for $screen", color = colors.onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 8.dp),
            )
            Text(
                chosen?.name ?: "No channel chosen", color = colors.onSurfaceVariant, fontSize = 14.sp, maxLines = 1,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            )
            LoadingBar(isLoading, isRefreshing)
            LazyColumn(
                Modifier.fillMaxSize().focusRequester(listFocus),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                items(items.filterIsInstance<Channel>()) { channel ->
                    ChannelEntry(
                        channel, channel.url in favorites, channel.url == selectedId, false,
                        onClick = { onSelect(channel.url) },
                        onLongClick = { onLongClick(channel) },
                        onFocus = null,
                    )
                }
            }
        }
    }

    /** [Content] with an explicit composer. */
    fun content(
        isCp24: Boolean, isHome: Boolean, isMine: Boolean, items: List<*>, channels: List<Channel>, selectedId: String?,
        isLoading: Boolean, isRefreshing: Boolean, favorites: Set<String>, listFocus: FocusRequester,
        onSelect: (Any?) -> Unit, onLongClick: (Any?) -> Unit, onPlay: () -> Unit, onDismiss: () -> Unit,
        composer: Composer, changed: Int,
    ) {
        composeWith(composer) {
            Content(
                isCp24, isHome, isMine, items, channels, selectedId, isLoading, isRefreshing, favorites, listFocus,
                onSelect, onLongClick, onPlay, onDismiss,
            )
        }
    }
}
