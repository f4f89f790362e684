package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The live TV list's "modes here": closes the list's panel ([panelState] becomes false) and shows
 * the modes panel in its place ([panelFlag] becomes true).
 */
@Suppress("UNCHECKED_CAST")
fun openPanel(panelState: MutableState<*>, panelFlag: MutableState<*>) {
    (panelState as MutableState<Boolean>).value = false
    (panelFlag as MutableState<Boolean>).value = true
}

/**
 * Moves the focus to the card of the channel at [channelUrl]: its requester in [showOverlay]
 * (the cards' focus requesters by channel url) when the channel is listed in [controller]'s
 * current results, else [previousSession]. The focus moves after the next frame, once the card
 * is laid out; a requester that is not attached to a card leaves the focus where it is.
 */
fun launchChannelLoad(
    scope: CoroutineScope,
    controller: ChannelUiState,
    previousSession: FocusRequester,
    showOverlay: Map<*, *>,
    channelUrl: String,
): Job = scope.launch {
    if (coroutineContext[MonotonicFrameClock] != null) withFrameNanos { }
    runCatching { getFocusRequester(controller, previousSession, showOverlay, channelUrl).requestFocus() }
}

/**
 * The focus requester of the card of [channelUrl] in [requesters] (by channel url) when [state]'s
 * current results list the channel, else [fallback].
 */
fun getFocusRequester(state: ChannelUiState, fallback: FocusRequester, requesters: Map<*, *>, channelUrl: String): FocusRequester {
    val listed = state.searchResults.any { it.url == channelUrl }
    val target = if (listed) requesters[channelUrl] as? FocusRequester else null
    return target ?: fallback
}

/** The width (dp) of a live TV channel card. */
@JvmField
val cardWidth: Float = 220f

/** The channel list kept for when the live list can't load (copied from its state on dispose). */
@JvmField
var fallbackList: List<*>? = null

/** Whether the live list showed its header when it was left. */
@JvmField
var showHeader: Boolean = true

/**
 * Asks to confirm: "OK" ([onConfirm], only while [enabled]) and "Cancel" ([onCancel]); leaving
 * the dialog otherwise calls [onDismiss].
 */
@Composable
fun ConfirmDialog(enabled: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit, onCancel: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm, enabled = enabled, modifier = Modifier.focusHighlight()) { Text("OK") } },
        dismissButton = { TextButton(onClick = onCancel, modifier = Modifier.focusHighlight()) { Text("Cancel") } },
        title = { Text("Are you sure?") },
    )
}

/** A loading spinner of [size] dp, centred in [modifier]. */
@Composable
fun ProgressPlaceholder(modifier: Modifier = Modifier, size: Float = LayoutDefaults.size) {
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(size.dp), color = ThemeManager.currentTheme().accent)
    }
}

/** An empty spot of [size] dp where an icon would stand (PanelContent's kinds 0 and 1). */
@Composable
fun EmptyIcon(size: Float) {
    Box(Modifier.size(size.dp))
}

/**
 * The header of a section of the live list: [title] with the [subtitle] beside it, and "\u25c0" /
 * "\u25b6" buttons when [onBack] / [onForward] are given.
 */
@Composable
fun SectionHeader(title: String, subtitle: String? = null, onBack: (() -> Unit)? = null, onForward: (() -> Unit)? = null) {
    val colors = ThemeManager.currentTheme()
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBack != null) TextButton(onClick = onBack, modifier = Modifier.focusHighlight()) { Text("\u25c0") }
        Text(title, color = colors.onBackground, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (!subtitle.isNullOrEmpty()) {
            Text(subtitle, Modifier.weight(1f), color = colors.muted, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        } else {
            Box(Modifier.weight(1f))
        }
        if (onForward != null) TextButton(onClick = onForward, modifier = Modifier.focusHighlight()) { Text("\u25b6") }
    }
}

/** The label of a search result: a channel's name, else the item's text. */
private fun resultLabel(item: Any?): String = (item as? Channel)?.name ?: item.toString()

/**
 * The live list's search field: what is typed goes to [onQueryChange]; [text] takes the focus.
 * Under it, how many [results] there are and how many of them are picked ([items]).
 */
@Composable
fun SearchBox(text: FocusRequester, results: List<*>, items: Set<*>, onQueryChange: (String) -> Unit, modifier: Modifier) {
    val query = remember { mutableStateOf("") }
    val colors = ThemeManager.currentTheme()
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        OutlinedTextField(
            value = query.value,
            onValueChange = {
                query.value = it
                onQueryChange(it)
            },
            modifier = Modifier.fillMaxWidth().focusRequester(text),
            label = { Text("Search") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onQueryChange(query.value) }),
        )
        if (query.value.isNotBlank()) {
            val picked = results.count { it in items }
            Text(
                "${results.size} found" + if (picked > 0) ", $picked picked" else "",
                color = colors.muted,
                fontSize = 13.sp,
            )
        }
    }
}

/** The search field with its [results] listed under it; the picked ones ([items]) are marked. */
@Composable
fun SearchPanel(text: FocusRequester, results: List<*>, items: Set<*>, onQueryChange: (String) -> Unit, modifier: Modifier) {
    val colors = ThemeManager.currentTheme()
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        SearchBox(text, results, items, onQueryChange, Modifier.fillMaxWidth())
        for (result in results) {
            Text(
                (if (result in items) "\u2713 " else "") + resultLabel(result),
                Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 2.dp),
                color = colors.onBackground,
                fontSize = 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** The video of [controller]'s player in a texture view while shown; [audible] turns its sound on or off. */
@Composable
fun PlayerView(controller: VideoPlayerController, audible: Boolean = true) {
    androidx.compose.runtime.LaunchedEffect(controller, audible) { controller.setAudioEnabled(audible) }
    androidx.compose.ui.viewinterop.AndroidView(
        factory = { context -> VideoSurface(controller, controller.host.player, 0).invoke(context) as android.view.TextureView },
        modifier = Modifier,
        onRelease = { view -> VideoSurface(controller, controller.host.player, 1).invoke(view) },
    )
}
