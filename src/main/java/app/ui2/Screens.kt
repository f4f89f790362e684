/*
 * Draws the playlist home screen and three dialogs (a list, a channel editor and a chosen-items
 * list), plus a styled button. They keep only short-lived UI state, such as the playlist being
 * renamed or the text being typed, and report every choice through the callbacks they are given.
 * Each composable has a twin that also takes a Composer and change values. The twin casts its
 * untyped function arguments to the typed callbacks and invokes a stored composable lambda that
 * calls the typed version. ListDialog, EntryDialog and SelectionDialog hold no visibility state,
 * so they stay shown until the caller stops composing them.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.feed.ChannelEntry
import app.feed.Playlist
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.launch

/**
 * Screens and dialogs that ScreenLambda2 draws. Each is a composable with a plain adapter of the
 * same name that takes the composer, for the decompiled callers.
 */
object Screens {
    /**
     * The playlist home: the chosen playlist and group, the saved playlists (choose, rename,
     * remove), a field to add one by its address, the channels played last and the groups of the
     * chosen playlist. Favourites ([selectedKeys], channel URLs) are marked with a star.
     */
    @Composable
    fun HomeScreen(
        title: String,
        subtitle: String,
        onOpen: (String) -> Unit,
        playlists: List<Playlist>,
        onSelectPlaylist: (Playlist) -> Unit,
        onRename: (Playlist, String) -> Unit,
        onRemove: (Playlist) -> Unit,
        onRefresh: suspend () -> Unit,
        recentItems: List<Channel>,
        groups: List<String>,
        selectedKeys: Set<String>,
        onToggleKey: (String) -> Unit,
        loading: Boolean,
        onSelectGroup: (String) -> Unit,
        onReload: () -> Unit,
        onBack: () -> Unit,
        onPlay: (Channel) -> Unit,
        onSettings: () -> Unit,
    ) {
        val colors = ThemeManager.currentTheme()
        // This scope is tied to HomeScreen's composition, so a refresh still running when the
        // screen leaves is cancelled with it.
        val scope = rememberCoroutineScope()
        // renaming is the playlist whose rename dialog is open, and null means no dialog is shown;
        // address is the add field's text. Both are lost when HomeScreen leaves composition.
        var renaming by remember { mutableStateOf<Playlist?>(null) }
        var address by remember { mutableStateOf("") }
        // The whole page scrolls vertically; the LazyRows inside only scroll sideways.
        Column(
            Modifier.fillMaxSize().padding(24.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                TextButton(onClick = onBack, modifier = Modifier.focusHighlight()) { Text("\u2190 Back") }
                Column(Modifier.weight(1f)) {
                    // A blank title, including one made only of spaces, shows the placeholder
                    // text; a blank subtitle leaves out its line entirely.
                    Text(title.ifBlank { "No playlist chosen" }, color = colors.onBackground, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    if (subtitle.isNotBlank()) Text(subtitle, color = colors.muted, fontSize = 15.sp)
                }
                if (loading) CircularProgressIndicator()
                // Each tap launches a new coroutine that calls onRefresh, and nothing waits for an
                // earlier one to finish.
                OutlinedButton(onClick = { scope.launch { onRefresh() } }, modifier = Modifier.focusHighlight()) { Text("Refresh") }
                OutlinedButton(onClick = onSettings, modifier = Modifier.focusHighlight()) { Text("Settings") }
            }

            Text("Playlists", color = colors.onBackground, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            // Playlists are drawn in a plain loop, not lazily, so every entry is composed at once.
            for (playlist in playlists) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = { onSelectPlaylist(playlist) }, modifier = Modifier.weight(1f).focusHighlight()) {
                        // A playlist gets a tick when its name equals title, so two playlists
                        // sharing that name are both ticked.
                        Text(
                            playlist.name + if (playlist.name == title) "  \u2713" else "",
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // Rename only records the playlist; the dialog at the end of this function
                    // picks it up on the next recomposition. Remove calls onRemove at once, with
                    // no confirmation.
                    TextButton(onClick = { renaming = playlist }, modifier = Modifier.focusHighlight()) { Text("Rename") }
                    TextButton(onClick = { onRemove(playlist) }, modifier = Modifier.focusHighlight()) { Text("Remove") }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = address,
                    onValueChange = { address = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Playlist address (M3U)") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                )
                // Add is enabled only for non-blank text. The address goes to onOpen untrimmed,
                // and the field is then cleared, since onOpen returns nothing to check.
                Button(
                    onClick = {
                        onOpen(address)
                        address = ""
                    },
                    enabled = address.isNotBlank(),
                    modifier = Modifier.focusHighlight(),
                ) { Text("Add") }
            }

            // The Watched last heading and row are left out entirely when recentItems is empty.
            if (recentItems.isNotEmpty()) {
                Text("Watched last", color = colors.onBackground, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A card's click plays the channel, while its inner button toggles channel.url
                    // in selectedKeys. Favourites are keyed by url, so channels sharing a url
                    // share one star.
                    items(recentItems) { channel ->
                        Column(
                            Modifier.focusHighlight(cardShape).clickable { onPlay(channel) }.padding(10.dp),
                        ) {
                            Text(channel.name, color = colors.onSurface, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            TextButton(onClick = { onToggleKey(channel.url) }) {
                                Text(if (channel.url in selectedKeys) "\u2605 Favourite" else "\u2606 Add to favourites")
                            }
                        }
                    }
                }
            }

            Text("Groups", color = colors.onBackground, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            // The empty hint with Load again shows only when there are no groups and nothing is
            // loading. During a load, an empty list shows just the spinner in the header.
            if (groups.isEmpty() && !loading) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("No channels yet.", color = colors.muted)
                    TextButton(onClick = onReload, modifier = Modifier.focusHighlight()) { Text("Load again") }
                }
            }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(groups) { group ->
                    val chosen = group == subtitle
                    OutlinedButton(onClick = { onSelectGroup(group) }, modifier = Modifier.focusHighlight()) {
                        Text(if (chosen) "\u2713 $group" else group)
                    }
                }
            }
        }

        // renaming is a delegated property, so it is copied to a local val to let the null check
        // smart-cast.
        val playlist = renaming
        if (playlist != null) {
            // The edited name is keyed on playlist, so it restarts from the stored name whenever a
            // different playlist is being renamed.
            var name by remember(playlist) { mutableStateOf(playlist.name) }
            // Save is disabled for a blank name and passes the name untrimmed. Save, Cancel and
            // dismissing all set renaming to null, which removes the dialog.
            AlertDialog(
                onDismissRequest = { renaming = null },
                confirmButton = {
                    TextButton(
                        onClick = {
                            onRename(playlist, name)
                            renaming = null
                        },
                        enabled = name.isNotBlank(),
                    ) { Text("Save") }
                },
                dismissButton = { TextButton(onClick = { renaming = null }) { Text("Cancel") } },
                title = { Text("Rename playlist") },
                text = { OutlinedTextField(value = name, onValueChange = { name = it }, singleLine = true) },
            )
        }
    }

    /**
     * The array is unpacked by position in HomeScreen's parameter order. A value of the wrong type
     * at any index throws ClassCastException when it is cast.
     */
    private val homeScreenContent: @Composable (Array<Any?>) -> Unit = { a ->
        @Suppress("UNCHECKED_CAST")
        HomeScreen(
            a[0] as String, a[1] as String, a[2] as (String) -> Unit, a[3] as List<Playlist>,
            a[4] as (Playlist) -> Unit, a[5] as (Playlist, String) -> Unit, a[6] as (Playlist) -> Unit,
            a[7] as suspend () -> Unit, a[8] as List<Channel>, a[9] as List<String>, a[10] as Set<String>,
            a[11] as (String) -> Unit, a[12] as Boolean, a[13] as (String) -> Unit, a[14] as () -> Unit,
            a[15] as () -> Unit, a[16] as (Channel) -> Unit, a[17] as () -> Unit,
        )
    }

    /**
     * onRefresh arrives as Function1 because, at runtime, a suspend lambda with no parameters
     * takes its continuation as its single argument. The changed, changed1 and default values are
     * not used, and 0 is passed on instead.
     */
    @JvmStatic
    @JvmName("HomeScreenWithComposer")
    fun HomeScreen(
        title: String, subtitle: String, onOpen: Function1<*, *>, playlists: List<Playlist>,
        onSelectPlaylist: Function1<*, *>, onRename: Function2<*, *, *>, onRemove: Function1<*, *>,
        onRefresh: Function1<*, *>, recentItems: List<Channel>, groups: List<String>, selectedKeys: Set<String>,
        onToggleKey: Function1<*, *>, loading: Boolean, onSelectGroup: Function1<*, *>, onReload: Function0<*>,
        onBack: Function0<*>, onPlay: Function1<*, *>, onSettings: Function0<*>,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        (homeScreenContent as ComposableLambda).invoke(
            arrayOf(
                title, subtitle, onOpen, playlists, onSelectPlaylist, onRename, onRemove, onRefresh, recentItems, groups,
                selectedKeys, onToggleKey, loading, onSelectGroup, onReload, onBack, onPlay, onSettings,
            ),
            composer,
            0,
        )
    }

    /**
     * A dialog listing [items]: picking one calls onSelect with it, its "More" button calls
     * onAction with the item and its position. Closing the dialog calls onSelect with null.
     */
    @Composable
    fun ListDialog(items: List<*>, onSelect: (Any?) -> Unit, onAction: (Any?, Int) -> Unit) {
        // Dismissing the dialog and pressing Close both report null through onSelect, so callers
        // must read null as closed without a choice.
        AlertDialog(
            onDismissRequest = { onSelect(null) },
            confirmButton = { TextButton(onClick = { onSelect(null) }, modifier = Modifier.focusHighlight()) { Text("Close") } },
            text = {
                LazyColumn {
                    // Items are composed by index so that onAction can receive the position. A
                    // null entry is labelled "null", and picking it calls onSelect(null), just as
                    // closing does.
                    items(items.size) { index ->
                        val item = items[index]
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Only the text is clickable for selection, so More calls onAction
                            // without also calling onSelect.
                            Text(
                                item.toString(),
                                modifier = Modifier
                                    .weight(1f)
                                    .focusHighlight(FocusRowShape)
                                    .clickable { onSelect(item) }
                                    .padding(vertical = 8.dp, horizontal = 4.dp),
                            )
                            TextButton(onClick = { onAction(item, index) }, modifier = Modifier.focusHighlight()) { Text("More") }
                        }
                    }
                }
            },
        )
    }

    private val listDialogContent: @Composable (List<*>, (Any?) -> Unit, (Any?, Int) -> Unit) -> Unit =
        { items, onSelect, onAction -> ListDialog(items, onSelect, onAction) }

    @JvmStatic
    @JvmName("ListDialogWithComposer")
    fun ListDialog(items: List<*>, onSelect: Function1<*, *>, onAction: Function2<*, *, *>, composer: Composer, changed: Int) {
        // The untyped callbacks are cast unchecked to the typed ones listDialogContent expects;
        // the change value received is dropped and 0 is passed.
        @Suppress("UNCHECKED_CAST")
        (listDialogContent as ComposableLambda).invoke(
            items, onSelect as (Any?) -> Unit, onAction as (Any?, Int) -> Unit, composer, 0,
        )
    }

    /** Edits a channel's name and number; Save calls onSave with the changed entry. */
    @Composable
    fun EntryDialog(entry: ChannelEntry, onDismiss: () -> Unit, onSave: (ChannelEntry) -> Unit) {
        // Both fields are keyed on entry, so they reset to its values when a different entry is
        // shown. A null number starts as empty text.
        var name by remember(entry) { mutableStateOf(entry.name) }
        var number by remember(entry) { mutableStateOf(entry.number?.toString() ?: "") }
        // Save trims both fields. An empty number becomes null, and so does a digit string beyond
        // Int range, for example "3000000000". The copy keeps every other field of entry.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = { onSave(entry.copy(name = name.trim(), number = number.trim().toIntOrNull())) },
                    enabled = name.isNotBlank(),
                    modifier = Modifier.focusHighlight(),
                ) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Cancel") } },
            title = { Text("Edit channel") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("Name") }, singleLine = true)
                    OutlinedTextField(
                        value = number,
                        onValueChange = { text -> number = text.filter { it.isDigit() } },
                        label = { Text("Number") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    )
                }
            },
        )
    }

    private val entryDialogContent: @Composable (ChannelEntry, () -> Unit, (ChannelEntry) -> Unit) -> Unit =
        { entry, onDismiss, onSave -> EntryDialog(entry, onDismiss, onSave) }

    @JvmStatic
    @JvmName("EntryDialogWithComposer")
    fun EntryDialog(entry: ChannelEntry, onDismiss: Function0<*>, onSave: Function1<*, *>, composer: Composer, changed: Int) {
        // onDismiss is wrapped in a lambda that returns Unit, so any Function0 fits the () -> Unit
        // parameter; onSave is cast unchecked.
        @Suppress("UNCHECKED_CAST")
        (entryDialogContent as ComposableLambda).invoke(
            entry, { onDismiss.invoke(); Unit }, onSave as (ChannelEntry) -> Unit, composer, 0,
        )
    }

    /** The chosen items, each with a ticked box; unticking one calls onToggle with it. */
    @Composable
    fun SelectionDialog(selected: Set<*>, onToggle: (Any?) -> Unit, onDismiss: () -> Unit) {
        // The dialog draws the set it is given and keeps no copy. An unticked item therefore stays
        // listed until the caller removes it from selected and recomposes.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Done") } },
            title = { Text("Chosen") },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    // When selected is empty, this message is the only content and the loop below
                    // draws nothing.
                    if (selected.isEmpty()) Text("Nothing is chosen.")
                    // Items appear in the set's iteration order, each labelled with its
                    // toString().
                    for (item in selected) {
                        Row(
                            Modifier.fillMaxWidth().focusHighlight(FocusRowShape).clickable { onToggle(item) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // onCheckedChange is null, so the box takes no input of its own; the
                            // row's click is the only way to untick an item.
                            Checkbox(checked = true, onCheckedChange = null)
                            Text(item.toString(), modifier = Modifier.padding(start = 8.dp))
                        }
                    }
                }
            },
        )
    }

    private val selectionDialogContent: @Composable (Set<*>, (Any?) -> Unit, () -> Unit) -> Unit =
        { selected, onToggle, onDismiss -> SelectionDialog(selected, onToggle, onDismiss) }

    @JvmStatic
    @JvmName("SelectionDialogWithComposer")
    fun SelectionDialog(selected: Set<*>, onToggle: Function1<*, *>, onDismiss: Function0<*>, composer: Composer, changed: Int) {
        // Like the other twins, this one casts onToggle unchecked, wraps onDismiss to return Unit,
        // and passes 0 as the change value.
        @Suppress("UNCHECKED_CAST")
        (selectionDialogContent as ComposableLambda).invoke(
            selected, onToggle as (Any?) -> Unit, { onDismiss.invoke(); Unit }, composer, 0,
        )
    }

    /** A filled button in the app's style. */
    @Composable
    fun ActionButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) {
        // This passes straight through to Material's Button, so it uses the theme's button colours
        // and shape.
        Button(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
    }

    /**
     * In the twin below, the default bit with value 2, or a null modifier, selects the plain
     * Modifier, and the bit with value 4 forces enabled to true. The content lambda is cast
     * unchecked to a composable RowScope block.
     */
    private val actionButtonContent: @Composable (() -> Unit, Modifier, Boolean, (RowScope, Composer, Int) -> Any?) -> Unit =
        { onClick, modifier, enabled, content ->
            @Suppress("UNCHECKED_CAST")
            ActionButton(onClick, modifier, enabled, content as @Composable RowScope.() -> Unit)
        }

    /** Default bits: 1 modifier, 2 enabled (true). */
    @JvmStatic
    @JvmName("ActionButtonWithComposer")
    fun ActionButton(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, content: (RowScope, Composer, Int) -> Any?,
        composer: Composer, changed: Int, default: Int,
    ) {
        (actionButtonContent as ComposableLambda).invoke(
            onClick, if (default and 2 != 0 || modifier == null) Modifier else modifier,
            if (default and 4 != 0) true else enabled, content, composer, 0,
        )
    }
}
