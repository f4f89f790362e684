/*
 * Builds the chips, title rows and library page used by the channel and library sections. `render`
 * packs its arguments into a `ScreenContentLambda3` and runs `libraryPage` in the caller's
 * composer. `LibraryPage` then reads those fields through `with(page)`. From the shelf it derives
 * the week's new titles, folders, genres, tags and per-category lists, and hands them to
 * `SettingsContent` for the rows. It then picks and sorts the titles to show and draws them as a
 * grid of `VideoCard`s, opening an episode dialog while `showDialog` is set. `SectionItem` lets
 * callers that hold only a raw composer draw a `SectionChip`, with default bits standing in for
 * left-out arguments.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.clickable
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.feed.Channel
import app.feed.ChannelKind
import app.feed.ChannelTexts
import app.feed.FavoritesStore
import app.feed.SearchCategory
import app.feed.Show
import app.feed.isNewSince
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate
import androidx.compose.ui.Alignment

/** Pieces of the library and channel sections. */
object ChannelSection {

    /** A filter chip of a section row; [selected] marks the active one. */
    @Composable
    fun SectionChip(text: String, selected: Boolean, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
        // With `enabled` false, Material's `FilterChip` is drawn disabled and does not respond to
        // clicks.
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = { Text(text = text, maxLines = 1) },
            modifier = modifier,
            enabled = enabled,
        )
    }

    /**
     * Kept as a composable lambda value so `SectionItem` can cast it to `ComposableLambda` and
     * invoke it with an explicit composer; all arguments pass through unchanged.
     */
    private val sectionItemContent: @Composable (String, Boolean, Modifier, Boolean, () -> Unit) -> Unit =
        { text, selected, modifier, enabled, onClick -> SectionChip(text, selected, modifier, enabled, onClick) }

    /**
     * The library page of one shelf ([shelf], the titles of a language) and one section
     * ([category]), drawn with [composer]: [content] (the header), the section's rows
     * (SettingsContent: the titles added this week, the folders, the order, the genres and tags),
     * then the titles of the row picked in [pageIndex] (a section tab, a folder, a genre or a tag)
     * or [filterState] ("WEEK"), or every title whose name holds [keyword], in the order of
     * [sortState]. OK on a
     * title calls [onClick], a held OK [onItemClick]. While [showDialog], the show
     * [navigationState] lists its episodes; picking one calls [onSelect], leaving it [onDismiss].
     * The arguments travel in the page's restart lambda (ScreenContentLambda3); those not named
     * here are not drawn.
     */
    @JvmStatic
    fun render(
        navigationState: Show?, contentScope: LazyListState, filterState: MutableState<*>, title: String,
        onClick: Function1<*, *>, content: Function2<*, *, *>, onSelect: Function1<*, *>, subtitle: String,
        enabled: Boolean, session: CoroutineScope, context: Context, channelKind: ChannelKind?, showDialog: Boolean,
        items: List<*>, trackScope: LazyGridState, store: FocusRequester, onDismiss: Function1<*, *>,
        loadingState: MutableState<*>, errorState: MutableState<*>, pageState: MutableState<*>,
        totalState: MutableState<*>, sortState: MutableState<*>, isRefresh: Boolean, pagerScope: LazyGridState,
        pageIndex: MutableState<*>, searchText: MutableState<*>, shelf: VodShelf, isCompact: Boolean,
        category: SearchCategory, nameScope: LazyGridState, onItemClick: Function1<*, *>, keyword: String,
        queueScope: LazyGridState, onRetry: Function0<*>, resultState: MutableState<*>, countState: MutableState<*>,
        flagState: MutableState<*>, focusState: MutableState<*>, header: Function2<*, *, *>,
        channelMap: SnapshotStateMap<*, *>, tag: String, preferences: SharedPreferences,
        preferenceStore: FocusRequester, visibleState: MutableState<*>, composer: Composer, changed: Int,
    ) {
        (libraryPage as ComposableLambda).invoke(
            ScreenContentLambda3(
                navigationState, contentScope, filterState, title, onClick, content, onSelect, subtitle, enabled, session, context, channelKind, showDialog, items, trackScope, store, onDismiss, loadingState, errorState, pageState, totalState, sortState, isRefresh, pagerScope, pageIndex, searchText, shelf, isCompact, category, nameScope, onItemClick, keyword, queueScope, onRetry, resultState, countState, flagState, focusState, header, channelMap, tag, preferences, preferenceStore, visibleState,
            ),
            composer, 0,
        )
    }

    /**
     * Same pattern as `sectionItemContent`: `render` invokes this value with its own composer, so
     * the page joins the caller's composition.
     */
    private val libraryPage: @Composable (ScreenContentLambda3) -> Unit = { page -> LibraryPage(page) }

    @Composable
    @Suppress("UNCHECKED_CAST")
    private fun LibraryPage(page: ScreenContentLambda3) = with(page) {
        val colors = ThemeManager.currentTheme()
        // `collectAsState` recomposes the page whenever `FavoritesStore.favoriteKeys` emits, so
        // the star prefixes on the cards follow the store.
        val favorites by FavoritesStore.favoriteKeys.collectAsState()
        // Every category other than `MOVIES` counts as series. For those, `films` is empty, so
        // folders, genres and the unfiltered list come only from shows.
        val isSeries = category != SearchCategory.MOVIES
        val films: List<Channel> = if (isSeries) emptyList() else shelf.movies
        // The cast is unchecked; elements are only checked as `Show` when they are used.
        val shows = shelf.shelvesFor(category) as List<Show>
        // `LocalDate.toString` gives ISO form (year-month-day), so later days also compare later
        // as text.
        val weekAgo = LocalDate.now().minusDays(7).toString()
        // Built from the full shelves whatever the category: movies new since `weekAgo` plus
        // series, shows and kids entries with at least one release since then. The WEEK tab shows
        // this list as it stands.
        val week = ArrayList<Any?>(
            shelf.movies.filter { it.isNewSince(weekAgo) } +
                (shelf.series + shelf.shows + shelf.kids).filter { it.countReleasedSince(weekAgo) > 0 },
        )
        // Blank groups, including shows without a group (mapped to ""), are dropped; duplicates go
        // and the rest sort case-sensitively. For example, "News", "", "news", "News" becomes
        // "News", "news".
        val folders = ArrayList<Any?>((films.map { ChannelTexts.groupOf(it) } + shows.map { it.group ?: "" }).filter { it.isNotBlank() }.distinct().sorted())
        // Shows contribute the genres of every episode's channel, so one drama episode is enough
        // to list "Drama".
        val genres = (films.flatMap { it.genres } + shows.flatMap { show -> show.episodes.flatMap { it.channel.genres } }).distinct().sorted()
        // Unlike folders and genres, tags stay in first-appearance order and are not sorted.
        val tags = ArrayList<Any?>(shows.flatMap { it.commonTags() }.distinct())
        // A linked map keeps `SearchCategory.entries` order, mapping each category to its shelf
        // list.
        val counts = linkedMapOf<Any?, Any?>().apply { for (c in SearchCategory.entries) put(c, shelf.shelvesFor(c)) }
        // The rows above the titles: the week's new titles, the section tabs, the order, the
        // folders, the genres and the tags (SettingsContent, HomeRowsContent).
        val rows = SettingsContent(
            category, filterState, pageIndex, sortState, preferences, store, week, ArrayList<Any?>(),
            ArrayList<Any?>(SearchCategory.entries), folders, tags, counts, shelf.movies, genres, keyword.isNotBlank(),
        )
        // Anything that is not a `Show` is cast to `Channel`; any other element would throw
        // `ClassCastException`.
        fun nameOf(item: Any?): String = if (item is Show) item.name else (item as Channel).name
        // A show dates from its last episode's `pub`, else that episode's `added`. Missing dates
        // give "", which sorts last in the descending order.
        fun dateOf(item: Any?): String = if (item is Show) item.episodes.lastOrNull()?.channel?.let { it.pub ?: it.added } ?: "" else (item as Channel).let { it.pub ?: it.added } ?: ""
        // `pageIndex` holds either a category name (a section tab) or a row key. A value equal to
        // some `SearchCategory` name becomes null, so "MOVIES" shows the whole section while a
        // folder name filters it.
        val rowKey = (pageIndex.value as String?)?.takeIf { key -> SearchCategory.entries.none { it.name == key } }
        val tab = filterState.value as String?
        val all: List<Any?> = films + shows
        // Precedence runs: keyword, genre row, tag row, folder row, WEEK tab, then everything. The
        // result is then sorted by lowercased name when `sortState` is `SortMode.AToZ`, and
        // otherwise by `dateOf` descending.
        val shown = when {
            // The search spans all four shelves regardless of category and ignores case. The
            // keyword is trimmed, so "  news " matches "Evening News"; a blank keyword falls
            // through to the row checks.
            keyword.isNotBlank() -> (shelf.movies + shelf.series + shelf.shows + shelf.kids).filter { nameOf(it).contains(keyword.trim(), ignoreCase = true) }
            // Genre row keys start with a NUL character and "genre:". The key for "Drama" lists
            // films carrying that genre and shows where any episode's channel does.
            rowKey != null && rowKey.startsWith("\u0000genre:") -> rowKey.removePrefix("\u0000genre:").let { genre ->
                all.filter { item -> if (item is Show) item.episodes.any { genre in it.channel.genres } else genre in (item as Channel).genres }
            }
            // Only shows are searched for tags, since tags come from `commonTags()` of shows
            // alone.
            rowKey != null && rowKey.startsWith("\u0000tag:") -> rowKey.removePrefix("\u0000tag:").let { tag -> shows.filter { tag in it.commonTags() } }
            // Any other row key is a folder name, matched against a show's group or
            // `ChannelTexts.groupOf` for a film. A show with a null group never matches.
            rowKey != null -> all.filter { item -> (if (item is Show) item.group else ChannelTexts.groupOf(item as Channel)) == rowKey }
            tab == "WEEK" -> week
            else -> all
        }.let { list -> if (sortState.value == SortMode.AToZ) list.sortedBy { nameOf(it).lowercase() } else list.sortedByDescending { dateOf(it) } }
        // The three `Function2` lambdas are called with `currentComposer` and 0 changed bits, so
        // they compose inside this `Column` in the order content, header, rows.
        Column(Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            (content as Function2<Composer, Int, Any?>).invoke(currentComposer, 0)
            (header as Function2<Composer, Int, Any?>).invoke(currentComposer, 0)
            (rows as Function2<Composer, Int, Any?>).invoke(currentComposer, 0)
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(title, color = colors.onBackground, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                if (subtitle.isNotBlank()) Text(subtitle, color = colors.muted, fontSize = 14.sp)
                when {
                    // An empty list shows a spinner while refreshing and the message otherwise.
                    // The Retry button appears only when `shelf.getEmpty()` is true, and it calls
                    // `onRetry`.
                    shown.isEmpty() && isRefresh -> CircularProgressIndicator(color = colors.accent)
                    shown.isEmpty() -> Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("Nothing to watch here yet.", color = colors.muted)
                        if (shelf.getEmpty()) TvCtaButton(onClick = { (onRetry as () -> Any?)() }, text = "Retry", primary = false)
                    }
                    else -> LazyVerticalGrid(
                        GridCells.Adaptive(230.dp), state = trackScope, contentPadding = PaddingValues(6.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp), horizontalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        // Grid keys are a film's URL or "show:" plus a show's name. Compose needs
                        // these keys to be unique among the shown items.
                        items(shown.size, key = { index -> (shown[index] as? Channel)?.url ?: ("show:" + nameOf(shown[index])) }) { index ->
                            val item = shown[index]
                            // Favorite keys follow the same split: "show:" plus the name for
                            // shows, `FavoritesStore.movieKey` for films. A match adds the star
                            // prefix.
                            val key = if (item is Show) "show:" + item.name else FavoritesStore.movieKey(item as Channel)
                            // A show with 12 episodes reads "12 episodes". A film joins its year
                            // and duration texts with " · ", dropping whichever is null.
                            val line = if (item is Show) "${item.episodes.size} episodes" else (item as Channel).let {
                                listOfNotNull(ChannelTexts.formatYear(it.year, it.pub), ChannelTexts.formatDuration(it.mins)).joinToString(" \u00b7 ")
                            }
                            // Only the first card takes `preferenceStore`, so that requester
                            // focuses the start of the grid. The first lambda hands the item to
                            // `onClick`, the second to `onItemClick`.
                            VideoCard(
                                (if (key in favorites) "\u2605 " else "") + nameOf(item), line,
                                if (item is Show) item.logo else (item as Channel).logo,
                                if (index == 0) Modifier.focusRequester(preferenceStore) else Modifier,
                                { (onClick as (Any?) -> Any?)(item) }, { (onItemClick as (Any?) -> Any?)(item) },
                            )
                        }
                    }
                }
            }
        }
        // Copied into a local `val` so the null check below still holds inside the dialog's
        // lambdas.
        val show = navigationState
        if (showDialog && show != null) {
            // Dismissing the dialog hands the show to `onDismiss`.
            Dialog(onDismissRequest = { (onDismiss as (Any?) -> Any?)(show) }) {
                Box(Modifier.background(colors.surface, AppShapes.panel).padding(12.dp)) {
                    // The second callback plays the show's first episode; `first()` throws
                    // `NoSuchElementException` for a show without episodes.
                    DetailPanels.InfoPanel(show, { episode -> (onSelect as (Any?) -> Any?)(episode) }, { s -> (onSelect as (Any?) -> Any?)(s.episodes.first()) })
                }
            }
        }
    }

    /**
     * [SectionChip] called with an explicit composer (the section rows' kind-switch lambdas).
     * Default bit 2 = modifier, bit 3 = enabled.
     */
    fun SectionItem(
        text: String, selected: Boolean, modifier: Modifier?, enabled: Boolean, onClick: () -> Unit,
        composer: Composer, changed: Int, default: Int,
    ) {
        (sectionItemContent as ComposableLambda).invoke(
            text, selected, if (default and 4 != 0 || modifier == null) Modifier else modifier,
            if (default and 8 != 0) true else enabled, onClick, composer, 0,
        )
    }

    /**
     * A section's title row (ThemePickerContent kind 1): [title], clickable when [onClick] opens the
     * section; [addPadding] insets it by [horizontalPadding] dp on both sides.
     */
    @Composable
    fun titleRow(horizontalPadding: Int, onClick: () -> Unit, modifier: Modifier, title: String, addPadding: Boolean) {
        // `clickable` comes before `padding`, so the padded inset is also clickable. With
        // `horizontalPadding` 16 and `addPadding` true, each side gets 16 dp; the 6 dp vertical
        // padding always applies.
        Row(
            modifier.clickable(onClick = onClick).padding(horizontal = if (addPadding) horizontalPadding.dp else 0.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title always uses the theme's `onBackground` color at 18 sp bold, whatever
            // `modifier` adds.
            Text(title, color = ThemeManager.currentTheme().onBackground, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}
