/*
 * Lays out the MTA screen as a single column with a header row and a body. The body is picked in
 * order: while loaded is null a progress indicator shows, then a non-null selected shows that
 * group's videos, and otherwise the language tabs and browser appear. Inside this function,
 * selected and selectedKey are separate inputs. The browser and back button only write
 * selectedKey, while selected drives the title, subtitle and body.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.feed.LanguageEntry
import app.feed.Page
import app.feed.Programme
import app.ui2.ListItems.focusRequesterFor

/**
 * The MTA screen: a header with back button, title and subtitle, then either a loading
 * indicator, the videos of the [selected] group, or the language tabs and browser.
 */
@Composable
fun MtaScreen(
    selected: Programme?,
    focusRequesters: Map<String, FocusRequester>,
    onPlay: (Channel) -> Unit,
    languages: List<String>,
    catalog: Page,
    onOpenChannel: (Channel) -> Unit,
    onBack: () -> Unit,
    selectedKey: MutableState<String?>,
    languageLabel: MutableState<String>,
    loaded: MutableState<Pair<List<Channel>, List<LanguageEntry>>?>,
    openLink: MutableState<LanguageEntry?>
) {
    // statusBarsPadding keeps the header clear of the system status bar before the fixed 24 dp
    // horizontal and 12 dp vertical padding is added.
    Column(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 24.dp, vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // If selectedKey holds a key, it is cleared first. Only a null key reaches onBack, so
            // leaving from an open group takes two presses.
            IconButton(
                onClick = { if (selectedKey.value != null) selectedKey.value = null else onBack() },
                modifier = Modifier.focusRequester(focusRequesterFor("back", focusRequesters)).focusHighlight(),
                enabled = true,
            ) { BackIcon() }
            Spacer(Modifier.width(8.dp))
            // Example: a selected programme named News gives the title "MTA · News", and with
            // nothing selected it is just "MTA".
            Text(
                text = selected?.let { "MTA \u00b7 ${it.name}" } ?: "MTA",
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.width(16.dp))
            // Example: label English and a group of 12 videos give "English · 12 videos". The same
            // languageLabel state is handed to the language tabs below.
            Text(
                text = if (selected != null) "${languageLabel.value} \u00b7 ${selected.videos.size} videos"
                else "All MTA in one place, by language",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 15.sp,
            )
        }
        Spacer(Modifier.height(8.dp))
        // Loading comes first, so even with a group selected only the indicator shows until loaded
        // is set.
        if (loaded.value == null) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = ThemeManager.currentTheme().accent)
            }
        } else if (selected != null) {
            // The play callback gets the list and an index and plays videos[index]. The index is
            // not range-checked here.
            VideoGrid(
                selected.videos,
                { key: String -> focusRequesterFor(key, focusRequesters) },
                { videos: List<Channel>, index: Int -> onPlay(videos[index]) },
            )
        } else {
            // The tabs form a horizontal lazy row with 10 dp gaps, placed above the browser in the
            // same column.
            LazyRow(
                contentPadding = PaddingValues(vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Tab focus requesters come from the same focusRequesters map as the back button
                // and browser, looked up by key.
                languageTabs(languages, languageLabel, focusRequesters)
            }
            // Picking a group only stores its key in selectedKey. A literature link is opened
            // through openLink, which also keeps its focus key (StateSetterLambda2 kind 0).
            LanguageBrowser(
                catalog,
                { key: String -> focusRequesterFor(key, focusRequesters) },
                { channel: Channel -> onOpenChannel(channel) },
                { videos: List<Channel>, index: Int -> onPlay(videos[index]) },
                { key: String -> selectedKey.value = key },
                StateSetterLambda2(openLink as MutableState<Any?>, 0),
            )
        }
    }
}
