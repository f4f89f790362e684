package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.account.Conversation
import app.feed.Playlist

/**
 * The shared composable slots of the TV screens (title and button contents handed to dialogs) and
 * the dialogs the settings dialog opens, each with a plain adapter for its decompiled caller,
 * which passes an explicit composer. The dialogs themselves are the TvScreens.kt ones.
 */
object TvScreens {

    private val defaultsTitle: @Composable () -> Unit = { Text("Default settings?") }
    private val defaultsText: @Composable () -> Unit = {
        Text("Languages and countries go back to how they were at the start. Your favourites stay.")
    }
    private val resetLabel: @Composable RowScope.() -> Unit = { Text("Yes, use defaults") }
    private val closeLabel: @Composable RowScope.() -> Unit = { Text("Close") }
    private val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }

    /** Title of the default-settings question. */
    @JvmField
    val contentSlot100: ComposableLambda = defaultsTitle as ComposableLambda

    /** Text of the default-settings question. */
    @JvmField
    val contentSlot101: ComposableLambda = defaultsText as ComposableLambda

    /** Label of the default-settings confirm button. */
    @JvmField
    val contentSlot122: ComposableLambda = resetLabel as ComposableLambda

    /** Label of the settings dialog's confirm button. */
    @JvmField
    val contentSlot102: ComposableLambda = closeLabel as ComposableLambda

    /** Label of a button that closes what it belongs to. */
    @JvmField
    val exitButtonContent: ComposableLambda = closeLabel as ComposableLambda

    /** The back arrow of back icon buttons. */
    @JvmField
    val backButtonContent: ComposableLambda = backIcon as ComposableLambda

    private val saveLabel: @Composable RowScope.() -> Unit = { Text("Save") }
    private val deleteLabel: @Composable RowScope.() -> Unit = { Text("Delete") }
    private val addLabel: @Composable RowScope.() -> Unit = { Text("Add") }
    private val changeLabel: @Composable RowScope.() -> Unit = { Text("Change") }
    private val openLabel: @Composable RowScope.() -> Unit = { Text("Open") }
    private val refreshLabel: @Composable RowScope.() -> Unit = { Text("Refresh") }
    private val installLabel: @Composable RowScope.() -> Unit = { Text("Install") }
    private val laterLabel: @Composable RowScope.() -> Unit = { Text("Later") }
    private val signInLabel: @Composable RowScope.() -> Unit = { Text("Sign in") }
    private val okLabel: @Composable RowScope.() -> Unit = { Text("OK") }
    private val sendLabel: @Composable RowScope.() -> Unit = { Text("Send") }
    private val yesLabel: @Composable RowScope.() -> Unit = { Text("Yes") }
    private val noLabel: @Composable RowScope.() -> Unit = { Text("No") }
    private val cancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }
    private val messagePlaceholder: @Composable () -> Unit = { Text("Your message") }

    /** Button labels (OutlinedButton / Button contents) of the kind-switch buttons. */
    @JvmField
    val contentSlot035: ComposableLambda = saveLabel as ComposableLambda

    @JvmField
    val contentSlot031: ComposableLambda = deleteLabel as ComposableLambda

    @JvmField
    val contentSlot043: ComposableLambda = addLabel as ComposableLambda

    @JvmField
    val contentSlot062: ComposableLambda = changeLabel as ComposableLambda

    @JvmField
    val contentSlot079: ComposableLambda = openLabel as ComposableLambda

    @JvmField
    val contentSlot093: ComposableLambda = refreshLabel as ComposableLambda

    @JvmField
    val contentSlot114: ComposableLambda = installLabel as ComposableLambda

    @JvmField
    val contentSlot109: ComposableLambda = laterLabel as ComposableLambda

    @JvmField
    val contentSlot126: ComposableLambda = signInLabel as ComposableLambda

    /** Label of the button that takes a typed code (enabled once something is typed). */
    @JvmField
    val contentSlot125: ComposableLambda = okLabel as ComposableLambda

    /** Label of the "add" button that opens the add dialog again. */
    @JvmField
    val ShowAddDialog: ComposableLambda = addLabel as ComposableLambda

    private val changePasswordLabel: @Composable () -> Unit = { Text("Change password", Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) }

    /** Label of the change-password form's button (FormComposable), a plain ClickableItem's content. */
    @JvmField
    val submitContent: ComposableLambda = changePasswordLabel as ComposableLambda

    /** Label of the button that sends the form (LaunchAction). */
    @JvmField
    val contentSlot002: ComposableLambda = sendLabel as ComposableLambda

    /** Labels of a question's two focus-requested buttons: yes and no. */
    @JvmField
    val primaryButtonContent: ComposableLambda = yesLabel as ComposableLambda

    @JvmField
    val secondaryButtonContent: ComposableLambda = noLabel as ComposableLambda

    /** Label of a question's third button (SettingsContentLambda case 10). */
    @JvmField
    val tertiaryButtonContent: ComposableLambda = cancelLabel as ComposableLambda

    /** Placeholder of the many-line message field (SettingsContentLambda case 7). */
    @JvmField
    val fieldLabel: ComposableLambda = messagePlaceholder as ComposableLambda

    /** What an image shows while it loads or when it fails: the card colour of the theme. */
    private val placeholder: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(ThemeManager.currentTheme().surfaceVariant))
    }

    /** The placeholder of the images' loading and error slots. */
    @JvmField
    val imagePlaceholder: ComposableLambda = placeholder as ComposableLambda

    /** The first item of the stats list: its heading. */
    @JvmField
    val contentSlot146: @Composable LazyItemScope.() -> Unit = { ListHeading("Statistics") }

    /** The first item of the two weeks' forecast rows (ChunkedRowsContent): its heading. */
    @JvmField
    val contentSlot143: @Composable LazyItemScope.() -> Unit = { ListHeading("Next 14 days") }

    /** The last item of the two weeks' forecast rows: where the forecast comes from. */
    @JvmField
    val contentSlot144: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Forecast by Open-Meteo",
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            color = ThemeManager.currentTheme().muted,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /** The heading item of a list: [text] in bold over the list. */
    @Composable
    private fun ListHeading(text: String) {
        Text(
            text,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            color = ThemeManager.currentTheme().onBackground,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
    }

    /** Plan request form; upgrade asks for a higher plan. */
    @Composable
    fun ClicksPerChannelDialog(onDismiss: () -> Unit, upgrade: Boolean = false) {
        PlanRequestDialog(upgrade, onDismiss)
    }

    private val clicksPerChannelContent: @Composable (() -> Unit, Boolean) -> Unit =
        { onDismiss, upgrade -> ClicksPerChannelDialog(onDismiss, upgrade) }

    /** Argument order of the decompiled caller: (changed, default, composer, onDismiss, upgrade); the flag is always passed. */
    fun ClicksPerChannelDialog(changed: Int, default: Int, composer: Composer, onDismiss: () -> Unit, upgrade: Boolean) {
        (clicksPerChannelContent as ComposableLambda).invoke(onDismiss, upgrade, composer, 0)
    }

    /** Help topics; startOnWhatsNew opens the "What's new" tab first. */
    @Composable
    fun SearchResultsDialog(onClose: () -> Unit, startOnWhatsNew: Boolean = false) {
        HelpDialog(onClose, startOnWhatsNew)
    }

    private val searchResultsContent: @Composable (() -> Unit, Boolean) -> Unit =
        { onClose, startOnWhatsNew -> SearchResultsDialog(onClose, startOnWhatsNew) }

    /** Argument order of the decompiled caller: (changed, default, composer, onClose, startOnWhatsNew); the flag is always passed. */
    fun SearchResultsDialog(changed: Int, default: Int, composer: Composer, onClose: () -> Unit, startOnWhatsNew: Boolean) {
        (searchResultsContent as ComposableLambda).invoke(onClose, startOnWhatsNew, composer, 0)
    }

    /** Messages with the team. */
    @Composable
    fun SearchDialog(onDismiss: () -> Unit) {
        MessagesDialog(onDismiss)
    }

    private val searchDialogContent: @Composable (() -> Unit) -> Unit = { onDismiss -> SearchDialog(onDismiss) }

    @JvmName("SearchDialogWithComposer")
    fun SearchDialog(onDismiss: () -> Unit, composer: Composer, changed: Int) {
        (searchDialogContent as ComposableLambda).invoke(onDismiss, composer, 0)
    }

    /** Account sign-in. */
    @Composable
    fun AccessDialog(onDismiss: () -> Unit) {
        SignInDialog(onDismiss)
    }

    private val accessDialogContent: @Composable (() -> Unit) -> Unit = { onDismiss -> AccessDialog(onDismiss) }

    @JvmName("AccessDialogWithComposer")
    fun AccessDialog(onDismiss: () -> Unit, composer: Composer, changed: Int) {
        (accessDialogContent as ComposableLambda).invoke(onDismiss, composer, 0)
    }

    /**
     * Adds a playlist from its address. "Load" fetches the typed playlist into the catalogue;
     * "Add" keeps it under the typed name (or its address when no name is typed).
     */
    @Composable
    fun PlaylistCatalogueDialog(
        playlists: List<Playlist>,
        loadCatalogue: (String) -> Unit,
        onAdd: (String, String) -> Unit,
        onDismiss: () -> Unit,
    ) {
        val address = rememberSaveable { mutableStateOf("") }
        val name = rememberSaveable { mutableStateOf("") }
        val url = address.value.trim()
        val isUrl = url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = { onAdd(url, name.value.trim().ifEmpty { url }) }, enabled = isUrl) { Text("Add") }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Close") } },
            title = { Text("Playlists") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (playlists.isNotEmpty()) {
                        Text("Your playlists", fontWeight = FontWeight.SemiBold)
                        for (playlist in playlists) {
                            Text(playlist.name, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    OutlinedTextField(
                        value = address.value,
                        onValueChange = { address.value = it },
                        label = { Text("Playlist address") },
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = name.value,
                        onValueChange = { name.value = it },
                        label = { Text("Name") },
                        singleLine = true,
                    )
                    Row {
                        TextButton(onClick = { loadCatalogue(url) }, enabled = isUrl) { Text("Load") }
                    }
                }
            },
        )
    }

    private val playlistCatalogueContent: @Composable (List<Playlist>, (String) -> Unit, (String, String) -> Unit, () -> Unit) -> Unit =
        { playlists, loadCatalogue, onAdd, onDismiss -> PlaylistCatalogueDialog(playlists, loadCatalogue, onAdd, onDismiss) }

    @JvmName("PlaylistCatalogueDialogWithComposer")
    fun PlaylistCatalogueDialog(
        playlists: List<Playlist>,
        loadCatalogue: (String) -> Unit,
        onAdd: (String, String) -> Unit,
        onDismiss: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        (playlistCatalogueContent as ComposableLambda).invoke(playlists, loadCatalogue, onAdd, onDismiss, composer, 0)
    }

    /**
     * The saved tiles under [header]: OK on a tile runs [onTileAction] with it, and the last tile
     * opens the cameras ([onCameraTileClick]).
     */
    @JvmStatic
    @Composable
    fun ShowSavedList(tiles: List<TileRef>, onTileAction: (TileRef) -> Unit, header: @Composable () -> Unit, onCameraTileClick: () -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            header()
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (tile in tiles) SavedTile(tile.title) { onTileAction(tile) }
                SavedTile("\ud83d\udcf7 Cameras", onCameraTileClick)
            }
        }
    }

    @Composable
    private fun SavedTile(title: String, onClick: () -> Unit) {
        val colors = ThemeManager.currentTheme()
        Text(
            title,
            Modifier.focusHighlight().background(colors.surface, MaterialTheme.shapes.medium).clickable(onClick = onClick).padding(12.dp),
            color = colors.onSurface,
        )
    }

    private val conversationItemContent: @Composable (Conversation, () -> Unit) -> Unit =
        { conversation, onClick -> ConversationRow(conversation, onClick) }

    /** A conversation of the team's list (ConversationRow, TvScreens.kt), for callers that pass the composer. */
    @JvmStatic
    fun ConversationItem(conversation: Conversation, onClick: () -> Unit, composer: Composer, changed: Int) {
        (conversationItemContent as ComposableLambda).invoke(conversation, onClick, composer, 0)
    }

    /** The feedback dialog is Suggestions (TextInputDialog): what to improve, sent to the team. */
    @JvmStatic
    fun ShowFeedbackDialog(onDismiss: () -> Unit, composer: Composer, changed: Int) {
        TextInputDialog(onDismiss, composer, changed)
    }
}
