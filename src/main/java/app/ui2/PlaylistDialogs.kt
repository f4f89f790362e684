/*
 * Builds the playlist dialogs. The add dialog keeps its URL and name text in saveable state and
 * enables Add only for http or https input. The playlist list stores the playlist chosen for
 * removal in state, so a confirmation dialog appears before onRemove runs. nameFromUrl turns a URL
 * into a default name from its last path segment or its host.
 */
package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.feed.Playlist
import java.net.URI
import java.util.Locale

// Last path segments that say nothing about a playlist; the host is used as its name instead.
val GENERIC_PATH_NAMES = setOf(
    "playlist", "index", "get", "list", "channels", "iptv", "tv", "live", "m3u", "download",
)

/** addPlaylistDialog for the decompiled callers, which pass the composer. */
@JvmName("addPlaylistDialogWithComposer")
internal fun addPlaylistDialog(suggestedName: String, onDismiss: () -> Unit, onAdd: (String, String) -> Unit, composer: Composer, changed: Int) {
    (addPlaylistDialogCall as ComposableLambda).invoke(suggestedName, onDismiss, onAdd, composer, 0)
}

/**
 * Adapts the nullable-name callback to the two-string one, using suggestedName whenever the name
 * is null.
 */
private val addPlaylistDialogCall: @Composable (String, () -> Unit, (String, String) -> Unit) -> Unit =
    { suggestedName, onDismiss, onAdd -> addPlaylistDialog(suggestedName, onDismiss) { url, name -> onAdd(url, name ?: suggestedName) } }

// Dialog for adding a new playlist from a URL string.
// It manages internal state for the fields and calls onAdd when submitted.
@Composable
internal fun addPlaylistDialog(
    suggestedName: String,
    onDismiss: () -> Unit,
    onAdd: (url: String, name: String?) -> Unit,
) {
    // rememberSaveable keeps the typed text across configuration changes; both fields start empty.
    val url = rememberSaveable { mutableStateOf("") }
    val name = rememberSaveable { mutableStateOf("") }
    val isUrl = url.value.trim().startsWith("http://", ignoreCase = true) ||
        url.value.trim().startsWith("https://", ignoreCase = true)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onAdd(url.value.trim(), name.value.trim().ifEmpty { suggestedName }) },
                enabled = isUrl,
            ) { Text("Add") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Add playlist") },
        text = {
            Column {
                OutlinedTextField(
                    value = url.value,
                    onValueChange = { url.value = it },
                    label = { Text("URL") },
                    singleLine = true,
                )
                // An empty field shows suggestedName as its placeholder, and submitting it then
                // passes suggestedName.
                OutlinedTextField(
                    value = name.value,
                    onValueChange = { name.value = it },
                    label = { Text("Name") },
                    placeholder = { Text(suggestedName) },
                    singleLine = true,
                )
            }
        },
    )
}

// One row per playlist: a select button (highlighted for the current source) and a remove button.
// Removing asks for confirmation first.
@Composable
internal fun playlistList(
    playlists: List<Playlist>,
    currentSource: String,
    onSelect: (Playlist) -> Unit,
    onRemove: (Playlist) -> Unit,
) {
    // Holds the playlist awaiting confirmation, or null when no dialog shows; it uses plain
    // remember, so it is not restored after recreation.
    val confirmDelete = remember { mutableStateOf<Playlist?>(null) }

    playlists.forEach { playlist ->
        val isSelected = playlist.source == currentSource
        Row(verticalAlignment = Alignment.CenterVertically) {
            val label: @Composable () -> Unit = {
                Text(playlist.name, fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal)
            }
            // weight(1f) gives the select button the row's free width, leaving the Remove button
            // its natural size.
            val buttonModifier = Modifier.weight(1f).focusHighlight()
            if (isSelected) {
                AccentButton(onClick = { onSelect(playlist) }, modifier = buttonModifier) { label() }
            } else {
                OutlinedButton(onClick = { onSelect(playlist) }, modifier = buttonModifier) { label() }
            }
            TextButton(onClick = { confirmDelete.value = playlist }, modifier = Modifier.focusHighlight()) {
                Text("Remove")
            }
        }
    }

    // Read once into a local so the dialog's lambdas capture a non-null playlist.
    val pending = confirmDelete.value
    if (pending != null) {
        AlertDialog(
            onDismissRequest = { confirmDelete.value = null },
            confirmButton = {
                TextButton(onClick = {
                    onRemove(pending)
                    confirmDelete.value = null
                }) { Text("Remove") }
            },
            dismissButton = { TextButton(onClick = { confirmDelete.value = null }) { Text("Cancel") } },
            title = { Text("Remove playlist?") },
            text = { Text(pending.name) },
        )
    }
}

// Derives a human-readable title from a channel URL.
// Handles generic index pages gracefully by checking against a static set.
internal fun nameFromUrl(url: String): String? {
    val trimmed = url.trim()
    // Input that URI cannot parse yields null rather than a name.
    val uri = runCatching { URI(trimmed) }.getOrNull() ?: return null
    // A string without a scheme, such as "example.com/list", has no host and yields null.
    val host = uri.host ?: return null
    val hostName = host.removePrefix("www.").takeIf { it.isNotBlank() } ?: return null
    val path = (uri.path ?: "").trimEnd('/')
    val lastSegment = path.substringAfterLast('/', path).substringBeforeLast('.').trim()
    if (lastSegment.isNotEmpty() && lastSegment.lowercase(Locale.ROOT) !in GENERIC_PATH_NAMES) {
        return lastSegment
    }
    return hostName
}
