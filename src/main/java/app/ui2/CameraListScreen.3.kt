package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.AppSettings2
import app.feed.Place
import app.feed.ReleaseInfo
import app.feed.SectionSettings
import app.feed.StyleKey
import app.feed.WeatherSettings
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A card with a 16:9 picture, a title under it and an optional one-line subtitle. */
@Composable
private fun SectionHeader(
  title: String,
  subtitle: String,
  emoji: String?,
  modifier: Modifier,
  locked: Boolean = false,
  onClick: () -> Unit,
) {
  // The card is clipped before clickable, so the press feedback follows CardShape. The padding
  // comes after clickable, so the border area also takes clicks.
  Column(
    modifier.width(220.dp).focusHighlight(CardShape).clip(CardShape).clickable(onClick = onClick).padding(4.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Box(
      Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(CardShape)
        .background(TvDesign.current().surface, RectangleShape),
      contentAlignment = Alignment.Center,
    ) {
      // Without a picture, the empty surface still holds the 16:9 frame, so cards line up.
      if (emoji != null) {
        // A padded picture is fitted whole, otherwise it fills the frame.
        AsyncImage(
          model = emoji,
          contentDescription = null,
          modifier = Modifier.fillMaxSize().padding(if (locked) 16.dp else 0.dp),
          contentScale = if (locked) ContentScale.Fit else ContentScale.Crop,
        )
      }
    }
    Text(
      title,
      Modifier.padding(top = 6.dp),
      fontSize = 14.sp,
      fontWeight = FontWeight.Bold,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
    )
    // A blank subtitle drops the line entirely rather than leaving an empty row.
    if (!subtitle.isBlank()) {
      Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, maxLines = 1)
    }
  }
}

/** The tile's settings, one line each, with a button under them. */
@Composable
private fun CustomizeTileContent(tile: TileRef, onSelect: (() -> Unit)?) {
  val presets by AppSettings2.picked.collectAsState()
  val sectionNames by SectionSettings.state.collectAsState()
  // Bind the nullable field to a local: a public val is re-read per access, so a null
  // test and a use of the smart-cast value would otherwise see two values.
  val section = tile.section
  // The tile's own content leads the option list and is dropped from the rest. For example,
  // content "Clock" with options [Markets, Clock, Weather] gives [Clock, Markets, Weather].
  val widgetPresets = listOf(tile.content) + (AppSettings2.contentOptions - tile.content)
  // A section tile takes its name from the section settings. A null section or a null name falls
  // back to the saved "<id>/Shows" choice.
  val shows = section?.let { sectionNames.contentOf(it) }
    ?: AppSettings2.selected(presets, "${tile.id}/Shows", widgetPresets)

  Text("Customize: ${tile.title}", fontWeight = FontWeight.Bold)
  Text(
    (if (isTelevision()) "Tap a line" else "Press OK on a line") +
      " to change it. Every change shows straight away.",
    color = MaterialTheme.colorScheme.secondary,
    style = MaterialTheme.typography.bodySmall,
  )

  // What the tile shows.
  if (section != null) {
    // Section tiles open the section editor; other tiles step through widgetPresets in place.
    ShowSuggestionItem("Shows", shows) { editSection(tile) }
  } else {
    ShowSuggestionItem("Shows", shows) { cycleShows(tile, widgetPresets) }
  }
  // The channel line appears only for "Second channel", and only when a callback was passed in.
  if (shows == "Second channel" && onSelect != null) {
    ShowSuggestionItem("Channel", "Next") { onSelect() }
  }

  // The style lines every tile has, then the ones that fit what it shows.
  val offered = listOf(
    StyleKey.Text, StyleKey.Background, StyleKey.Corners, StyleKey.Border, StyleKey.Accent, StyleKey.Spacing,
  ) + when (shows) {
    "Markets" -> listOf(StyleKey.Rows)
    "Weather" -> listOf(StyleKey.Forecast, StyleKey.FeelsLike, StyleKey.City)
    "Clock" -> listOf(StyleKey.Format, StyleKey.Seconds, StyleKey.Date, StyleKey.Islamic)
    "Prayer times" ->
      listOf(StyleKey.Format, StyleKey.AllTimes, StyleKey.Progress, StyleKey.Ramadan)
    "Top stories" -> listOf(StyleKey.Speed, StyleKey.Lines)
    "Currency rates" -> listOf(StyleKey.Rows)
    else -> emptyList()
  }
  for (key in offered) {
    // Each style is stored under "<tile id>/<key name>", so tiles never share a setting.
    ShowSuggestionItem(key.label, AppSettings2.selected(presets, "${tile.id}/${key.name}", key.options)) {
      cycleStyle(tile, key)
    }
  }
  TextButton(onClick = { resetTile(tile) }, modifier = Modifier.focusHighlight()) {
    Text("Reset")
  }
}

/** Offers an update that is available, downloading or waiting for the install permission. */
@Composable
fun UpdatePrompt(update: UpdateState, onInstall: (ReleaseInfo) -> Unit, onLater: () -> Unit) {
  // Any other update state draws nothing and returns before remember runs.
  val release = when (update) {
    is UpdateAvailable -> update.release
    is Downloading -> update.release
    is NeedsPermission -> update.release
    else -> return
  }
  val focusRequester = remember { FocusRequester() }
  PromptPane {
    Column {
      Text(
        when (update) {
          is Downloading -> "Downloading update"
          is NeedsPermission -> "One more permission to install"
          else -> "Update available"
        },
        fontWeight = FontWeight.Bold,
      )
      Text(
        buildString {
          appendLine("There is a new version: ${release.verLabel}")
          if (update is Downloading) appendLine("Downloading it now, this needs no prompt.")
          if (update is NeedsPermission) appendLine(
            "Android opens a settings screen for Tilecast \u2192 \u201CAllow from this source\u201D. " +
              "Come back, then accept the install dialog."
          )
          appendLine("It installs again on every start until you do.")
        },
        fontSize = 14.sp,
        modifier = Modifier.padding(8.dp),
      )
      Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        PaneButton("Later", onClick = onLater)
        PaneButton(
          text = if (isTelevision()) "Install" else "Download and install",
          kind = ButtonKind.Primary,
          modifier = Modifier.focusRequester(focusRequester),
          onClick = { onInstall(release) },
        )
      }
    }
  }
}

/** A grid of items, each at least 230dp wide. */
@Composable
private fun SetPickerList(
  list: List<Any>,
  onPick: (Any) -> Unit,
  onDismiss: @Composable (Any) -> Unit,
) {
  // Columns are as many as fit at 230dp each plus spacing, and never fewer than one.
  LazyVerticalGrid(
    columns = GridCells.Adaptive(230.dp),
    modifier = Modifier.fillMaxSize(),
    contentPadding = PaddingValues(6.dp),
    verticalArrangement = Arrangement.spacedBy(14.dp),
    horizontalArrangement = Arrangement.spacedBy(14.dp),
  ) {
    // The onDismiss lambda draws each item, and the whole box is the click target.
    items(list) { item ->
      Box(Modifier.clickable { onPick(item) }) { onDismiss(item) }
    }
  }
}

/** A dialog that looks the weather city up by its typed name. */
@Composable
fun ShowDismissable(onDismiss: () -> Unit) {
  val placeState = WeatherSettings.place.collectAsState()
  // Only the typed text is saveable. Results and the searching flag start over when the screen is
  // recreated.
  val query = rememberSaveable { mutableStateOf("") }
  // Null means no lookup has run yet, so no rows are shown. An empty list means a lookup found
  // nothing.
  val results = remember { mutableStateOf<List<Place>?>(null) }
  val searching = remember { mutableStateOf(false) }
  val scope = rememberCoroutineScope()
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = {
      TextButton(onClick = onDismiss) { Text(if (placeState.value == null) "Close" else "Done") }
    },
    dismissButton = {
      TextButton(onClick = onDismiss) { Text("Cancel") }
    },
    title = { Text("Weather city") },
    text = {
      Column {
        OutlinedTextField(value = query.value, onValueChange = { query.value = it }, singleLine = true)
        TextButton(
          onClick = { startSearch(query, searching, results, scope) },
          enabled = !searching.value,
        ) { Text("Search") }
        // Picking a place stores it and closes the dialog in one tap.
        results.value?.forEach { found ->
          TextButton(onClick = { WeatherSettings.pick(found); onDismiss() }) { Text(found.formatLocation()) }
        }
      }
    },
  )
}

/** Starts one lookup of the typed city unless the text is blank or a lookup is running. */
private fun startSearch(
  query: MutableState<String>,
  searching: MutableState<Boolean>,
  results: MutableState<List<Place>?>,
  scope: CoroutineScope,
) {
  // A lookup starts only for non-blank text and when none is running. The flag is set before the
  // launch, so a second tap in between is refused even before the button turns disabled.
  if (!query.value.isBlank() && !searching.value) {
    searching.value = true
    scope.launch {
      try {
        // query.value is read when the coroutine runs, so it is the text at that moment, not at
        // the tap.
        results.value = WeatherSettings.search(query.value)
      } finally {
        // The flag is cleared in finally, so a lookup that throws or is cancelled still frees the
        // button.
        searching.value = false
      }
    }
  }
}

/** The city the weather tile should forecast, where this device is by default. */
@Composable
fun WeatherCityPicker(onPick: () -> Unit) {
  // A null place means the forecast follows where the device is.
  val place by WeatherSettings.place.collectAsState()
  Text("Weather city", fontWeight = FontWeight.Bold)
  Text(
    place?.let { "${it.formatLocation()} (typed in)" } ?: "Automatic: where this device is",
    color = MaterialTheme.colorScheme.secondary,
    style = MaterialTheme.typography.bodySmall,
  )
  OutlinedButton(onClick = onPick, modifier = Modifier.fillMaxWidth().focusHighlight()) {
    Text(if (place == null) "Type a city" else "Change city")
  }
}
