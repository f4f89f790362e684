/*
 * Composes the library from AppsViewModel's state. The chosen language, or the favourites, selects
 * a VodShelf, which goes to ChannelSection.render together with the tab, row key, search, sort
 * mode, section and a header of Back, search field and language chips. A picked item is routed by
 * its type: a Show goes to openShow and anything else to selection, and a Channel in selection
 * opens the watch panel. Watching tries the web player first and keeps the film in filmResult
 * until the activity result comes back; when the film has no video id, or the result asks for it,
 * the film goes to activity.pendingQuery and the library closes.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feed.Channel
import app.feed.DailymotionIds
import app.feed.EpisodeKey
import app.feed.FavoritesStore
import app.feed.FeedConfig
import app.feed.Language
import app.feed.SearchCategory
import app.feed.Show
import app.feed.ShowState
import app.livetv.SermonListAction
import app.ui.ChannelScreenCallback
import app.ui.lazyItemsContent
import com.livetv.app.MainActivity
import java.time.LocalDate
import kotlin.jvm.internal.Ref

/**
 * The Movies & Dramas library (MainActivity shows it while the library is open): the shelves of a
 * language, picked on its chips (ChannelScreenCallback kind 1, which also opens the section with
 * something new this week), the sections' tabs (CategoryTabContent), a search, and the page of the
 * section (ChannelSection.render). OK on a film opens its panel (WatchInfoContent): Watch plays it
 * in the web film player (OpenFilmChannel, WebChannelActivity), whose result comes back through
 * ChannelScreenCallback; Watch trailer opens its YouTube link. A show lists its episodes. A held OK
 * makes a title a favourite or takes it out (SermonListAction kind 4). Back closes a panel, else
 * the library ([onClose]).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LibraryScreen(activity: MainActivity, onClose: () -> Unit) {
    val context = LocalContext.current
    val viewModel = viewModel<AppsViewModel>()
    val state by viewModel.state.collectAsState()
    // Keyed on the view model, so the refresh check runs once per view model instance and not on
    // every recomposition.
    LaunchedEffect(viewModel) { viewModel.refreshIfChanged() }
    // The remembered states below are keyed on this value, so opening the library for another
    // target resets the language, the tab, the selection and the section.
    val target = activity.selectedSource.value
    // The language and the section start from the target the library was opened for.
    val language = remember(target) { FilterNameProvider(target, 0).invoke() as MutableState<Any?> }
    val tab = remember(target) { FilterNameProvider(target, 1).invoke() as MutableState<Any?> }
    // When the target's play item is a Channel, the watch panel opens at once, because the dialog
    // further down shows whenever selection holds a Channel.
    val selection = remember(target) { mutableStateOf<Any?>(target?.play) }
    val logoFree = remember { mutableStateOf<Any?>(false) }
    val rowKey = remember { mutableStateOf<Any?>(null) }
    // Typed Any? like the other states handed to render; it is read back as a String for the text
    // field and the search argument.
    val search = remember { mutableStateOf<Any?>("") }
    val prefs = remember { context.getSharedPreferences("library", Context.MODE_PRIVATE) }
    // Read once from the "sort_mode" preference by enum name; a missing value or a name that
    // matches no SortMode entry falls back to Newest.
    val sortMode = remember { mutableStateOf<Any?>(SortMode.entries.firstOrNull { it.name == prefs.getString("sort_mode", null) } ?: SortMode.Newest) }
    val category = remember(target) { mutableStateOf(target?.section ?: SearchCategory.MOVIES) }
    // A section tab puts its name in rowKey, a pick of the language in tab ("WEEK" or a section).
    (SearchCategory.entries.firstOrNull { it.name == rowKey.value } ?: SearchCategory.entries.firstOrNull { it.name == tab.value })
        ?.let { category.value = it }
    // pickShelf is remembered only once, so this holder is reassigned on every composition to let
    // it read the newest state rather than the first one.
    val vodState = remember { mutableStateOf<Any?>(state) }
    vodState.value = state
    // An ISO yyyy-MM-dd string seven days back, computed once and kept while the screen stays
    // composed.
    val weekAgo = remember { LocalDate.now().minusDays(7).toString() }
    val pickShelf = remember { ChannelScreenCallback(weekAgo, language, selection, logoFree, vodState, tab, rowKey) }
    val favorites by FavoritesStore.favoriteKeys.collectAsState()
    LaunchedEffect(Unit) { FavoritesStore.prefs(context) }
    // Until a language is picked, the first one with titles opens.
    val languages = state.logoFree.keys.toList()
    // Keyed on the language list, so it runs again when the languages change, but it only picks a
    // language while none is chosen.
    LaunchedEffect(languages) {
        if (language.value == null && languages.isNotEmpty()) pickShelf.invoke(languages.first())
    }
    // For favourites, each kind is gathered from every language: films by FavoritesStore.movieKey
    // and shows by "show:" plus the name. A null or unknown language gives an empty shelf.
    val shelf = when (language.value) {
        "FAVORITES" -> state.logoFree.values.let { shelves ->
            VodShelf(
                shelves.flatMap { it.movies }.filter { FavoritesStore.movieKey(it) in favorites },
                shelves.flatMap { it.series }.filter { "show:" + it.name in favorites },
                shelves.flatMap { it.shows }.filter { "show:" + it.name in favorites },
                shelves.flatMap { it.kids }.filter { "show:" + it.name in favorites },
            )
        }
        else -> state.logoFree[language.value as String?] ?: VodShelf(emptyList(), emptyList(), emptyList(), emptyList())
    }
    val allFilms = remember(state) { ArrayList(state.logoFree.values.flatMap { it.movies }) }
    // Series, shows and kids titles are pooled as name-to-show pairs, so the toggle can find a
    // show from the name it is given.
    val allShows = remember(state) { ArrayList(state.logoFree.values.flatMap { it.series + it.shows + it.kids }.map { it.name to it }) }
    // Rebuilt whenever state changes, so the lists it holds stay current; the held-OK callback
    // passes a show's name or a film's URL as the key.
    val toggleFavorite = remember(state) {
        SermonListAction(allFilms, allShows, { key: Any? -> FavoritesStore.toggle(context, key as String) }, { show: Any? -> ShowState((show as Show).name) })
    }
    val openShow = remember { mutableStateOf<Show?>(null) }
    val trailer = remember { mutableStateOf<Channel?>(null) }
    val clicked = remember { mutableStateOf(false) }
    val watchFocus = remember { FocusRequester() }
    val titleFocus = remember { FocusRequester() }
    val rowsFocus = remember { FocusRequester() }
    // A film that can't play in the web player, or the address the player hands back, plays on
    // the TV's own player once the library has closed.
    val playOnTv: (Channel) -> Unit = { channel ->
        activity.pendingQuery.value = channel
        onClose()
    }
    // The launcher's callback receives only the ActivityResult, so the film that was launched is
    // kept here for it.
    val filmResult = remember { mutableStateOf<Channel?>(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        clicked.value = false
        // A result that arrives with no pending film is ignored.
        val film = filmResult.value ?: return@rememberLauncherForActivityResult
        // The callback gets this film's URL and two lambdas, one for this film and one for a
        // channel it hands back; both play through playOnTv.
        ChannelScreenCallback(
            activity,
            { playOnTv(film) },
            { },
            { },
            Ref.ObjectRef<Any?>(),
            film.url,
            { channel: Any? -> playOnTv(channel as Channel) },
        ).invoke(result)
    }
    // A film whose URL yields no video id goes straight to the TV player. Otherwise the film is
    // stored before the launch, so the result callback can find it.
    val watch: (Channel) -> Unit = { film ->
        val id = DailymotionIds.extractVideoId(film.url)
        if (id == null) {
            playOnTv(film)
        } else {
            filmResult.value = film
            OpenFilmChannel(launcher, context, id, film.name, clicked).run()
        }
    }
    // The order matters: Back first closes the panel or any other selected item, then the open
    // show, and only after that the library.
    BackHandler {
        when {
            selection.value != null -> selection.value = null
            openShow.value != null -> openShow.value = null
            else -> onClose()
        }
    }
    val colors = ThemeManager.currentTheme()
    // A language key is shown by the entry of FeedConfig.LANGUAGES at its Language ordinal; a key
    // that names no Language falls back to the key itself, for example "XYZ" stays "XYZ".
    val shelfTitle = when (val key = language.value as String?) {
        null -> "Movies & Dramas"
        "FAVORITES" -> "Favourites"
        else -> runCatching { FeedConfig.LANGUAGES[Language.valueOf(key).ordinal] }.getOrDefault(key)
    }
    Box(Modifier.fillMaxSize().background(colors.background)) {
        val header: @Composable () -> Unit = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    TextButton(onClick = onClose, modifier = Modifier.focusHighlight()) { Text("\u2190 Back", color = colors.onBackground) }
                    Text("Movies & Dramas", color = colors.onBackground, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                    OutlinedTextField(
                        value = search.value as String, onValueChange = { search.value = it }, singleLine = true,
                        placeholder = { Text("Search titles") }, modifier = Modifier.width(360.dp).focusHighlight(),
                    )
                }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // One chip more than there are languages: with 3 languages, index 3 is past
                    // the list, getOrNull gives null, and that chip is Favourites.
                    items(languages.size + 1) { index ->
                        val key = languages.getOrNull(index) ?: "FAVORITES"
                        val label = if (key == "FAVORITES") "\u2605 Favourites" else
                            runCatching { FeedConfig.LANGUAGES[Language.valueOf(key).ordinal] }.getOrDefault(key)
                        // Selected when its key equals the current language; a click goes through
                        // pickShelf, not by setting the state directly.
                        ChannelSection.SectionChip(label, key == language.value, onClick = { pickShelf.invoke(key) })
                    }
                }
            }
        }
        // An empty composable for render's second header slot.
        val noHeader: @Composable () -> Unit = {}
        // The arguments are positional and must keep render's order. The item callback sends a
        // Show to openShow and anything else to selection, and an episode plays through watch.
        ChannelSection.render(
            openShow.value, rememberLazyListState(), tab, shelfTitle,
            { item: Any? -> if (item is Show) openShow.value = item else selection.value = item },
            header as Function2<*, *, *>,
            { episode: Any? -> watch((episode as EpisodeKey).channel) },
            "${shelf.movies.size} films \u00b7 ${shelf.series.size + shelf.shows.size + shelf.kids.size} shows",
            true, rememberCoroutineScope(), context, null, openShow.value != null, emptyList<Any?>(),
            rememberLazyGridState(), rowsFocus, { _: Any? -> openShow.value = null },
            mutableStateOf<Any?>(null), mutableStateOf<Any?>(null), mutableStateOf<Any?>(null), mutableStateOf<Any?>(null), sortMode,
            state.loading, rememberLazyGridState(), rowKey, search, shelf, false,
            category.value, rememberLazyGridState(),
            { item: Any? -> toggleFavorite.invoke(if (item is Show) item.name else (item as Channel).url) },
            search.value as String, rememberLazyGridState(), { viewModel.load(isPrewarm = false) },
            mutableStateOf<Any?>(null), mutableStateOf<Any?>(null), mutableStateOf<Any?>(null), mutableStateOf<Any?>(null), noHeader as Function2<*, *, *>,
            remember { SnapshotStateMap<Any?, Any?>() }, "", prefs, titleFocus, mutableStateOf<Any?>(null),
            currentComposer, 0,
        )
    }
    val film = selection.value as? Channel
    if (film != null) {
        // Each button clears selection before it acts, so the panel closes before the film plays
        // or its trailer opens.
        Dialog(onDismissRequest = { selection.value = null }) {
            WatchInfoContent(film, watchFocus, { selection.value = null; watch(film) }, { selection.value = null; trailer.value = film })
        }
        // requestFocus throws when the requester is not yet attached, so runCatching keeps a
        // failed focus attempt from crashing the panel.
        LaunchedEffect(film) { runCatching { watchFocus.requestFocus() } }
    }
    trailer.value?.let { t ->
        val link = t.trailer
        if (link == null) {
            // Keyed on the title, so the toast shows once; clearing the trailer afterwards ends
            // this branch.
            LaunchedEffect(t) {
                Toast.makeText(context, "This title has no trailer.", Toast.LENGTH_SHORT).show()
                trailer.value = null
            }
        } else {
            // Dismissing the viewer clears the trailer, which removes the dialog.
            LinkViewerDialog(link, t.name, { trailer.value = null }, "YouTube")
        }
    }
    // Runs once on first composition to give the rows their initial focus; the failure is caught
    // for the same reason as the panel's focus request.
    LaunchedEffect(Unit) { runCatching { rowsFocus.requestFocus() } }
}
