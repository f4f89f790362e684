/*
 * A scrolling settings hub built with Jetpack Compose: language and country filters, TV extras,
 * MTA, playlists and account rows, each as a button or switch row. Most buttons only set a
 * MutableState flag or call a callback held by the caller, which opens the matching sub-dialog.
 * The live values on screen come from AppState and Profiles flows and from confirmState. The class
 * is itself a (Composer, Int) -> Unit, so it can be handed over as composable content. Rows tagged
 * with hubRow share a static map that remembers the last focused row per hub, so focus returns to
 * that row when the hub is shown again.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.account.AccountSession
import app.account.User
import app.feed.ChannelInfo2
import app.feed.Playlist
import app.feed.SortingComparator
import app.prefs.FlagLabel
import app.livetv.ContextAction
import app.ui.AppState
import app.ui.Profiles
import java.util.WeakHashMap

/**
 * Screen object that holds the states and callbacks its rows read or set, and draws them through
 * Content.
 */
class SettingsScreenContent(
    val languagesState: MutableState<Int>,
    val context: Context,
    label: String,
    onLabelChange: (String) -> Unit,
    val selectedLanguages: Set<String>,
    val allLanguages: List<String>,
    val onLanguagesClick: MutableState<Boolean>,
    val countries: List<ChannelInfo2>,
    val allCountries: Boolean,
    selectedCountries: ArrayList<String>?,
    val onCountriesClick: MutableState<Boolean>,
    val onCountriesDone: MutableState<Boolean>,
    val onTvExtrasClick: MutableState<Boolean>,
    val onMtaClick: MutableState<Boolean>,
    val onCricketClick: MutableState<Boolean>,
    val onCricketToggle: MutableState<Boolean>,
    val onNewsClick: MutableState<Boolean>,
    val onMtaToggle: MutableState<Boolean>,
    val onMtaEnabledChange: (Boolean) -> Unit,
    val mtaEnabled: Boolean,
    val playlists: List<Playlist>,
    val playlistQuery: String,
    val onPlaylistSelect: (String) -> Unit,
    val onPlaylistDelete: (String) -> Unit,
    val pickerState: MutableState<Boolean>,
    val editorState: MutableState<Boolean>,
    val previewState: MutableState<Boolean>,
    scope: AccountSession,
    val sheetState: MutableState<Boolean>,
    onCountriesOpen: (() -> Unit)?,
    infoState: MutableState<Boolean>,
    val menuState: MutableState<Boolean>,
    val confirmState: State<*>
) : (Composer, Int) -> Unit {
    /**
     * Exposes the constructor's ArrayList as a read-only List; null means no countries have been
     * chosen.
     */
    val selectedCountries: List<String>? = selectedCountries

    /**
     * Runs the companion's content lambda with this screen, so the object works as composable
     * content; the given changed flags are not passed on, and 0 is passed instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(this, composer, 0)
    }

    @Composable
    fun Content() {
        // The column scrolls because the sections are taller than most screens; the 12 dp spacing
        // separates every child, dividers included.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(space = 12.dp)
        ) {
            SettingsHeader(Modifier.fillMaxWidth().focusHighlight())
            // Each action is remembered with its state as key, so the button keeps the same
            // onClick object across recompositions and gets a new one only when a different state
            // object is passed in.
            OutlinedButton(
                onClick = remember(languagesState) { FlowCollectAction(languagesState, 11) },
                modifier = Modifier.hubRow("plan").fillMaxWidth().focusHighlight(),
                content = SettingsLabels.topPrimary
            )
            OutlinedButton(
                onClick = remember(languagesState) { FlowCollectAction(languagesState, 15) },
                modifier = Modifier.hubRow("upgrade").fillMaxWidth().focusHighlight(),
                content = SettingsLabels.topSecondary
            )
            OutlinedButton(
                onClick = remember(context) { ContextAction(context, 4) },
                modifier = Modifier.fillMaxWidth().focusHighlight(),
                content = SettingsLabels.contextAction
            )
            HorizontalDivider()

            Text(
                text = "Languages",
                fontWeight = FontWeight.SemiBold
            )
            // Selected languages are listed in the order of the full language list
            val languagesSummary = if (selectedLanguages.isEmpty()) {
                "All languages"
            } else {
                selectedLanguages.sortedWith(SortingComparator(8, allLanguages)).joinToString(", ")
            }
            // The second argument is true only when some language is selected; the third is false
            // while the full language list is empty.
            FilterSummaryButton(
                languagesSummary,
                selectedLanguages.isNotEmpty(),
                allLanguages.isNotEmpty(),
                remember(onLanguagesClick) { FlowCollectAction(onLanguagesClick, 16) },
                Modifier.hubRow("languages")
            )
            HorizontalDivider()

            Text(
                text = "Countries",
                fontWeight = FontWeight.SemiBold
            )
            // Copied to a local, so the null check and the size read below see one value.
            val chosenCountries = selectedCountries
            // The checks run in order, so an empty country list wins over everything else: with no
            // countries loaded yet and allCountries true, the text is "Loading countries…". With
            // countries loaded, allCountries false and 3 chosen, it is "Your countries (3)".
            val countriesSummary = if (countries.isEmpty()) {
                "Loading countries\u2026"
            } else if (allCountries) {
                "All countries"
            } else if (chosenCountries != null) {
                "Your countries (${chosenCountries.size})"
            } else {
                "Choose countries\u2026"
            }
            // The selected flag follows chosenCountries alone, so it stays true even when the
            // summary reads "All countries".
            FilterSummaryButton(
                countriesSummary,
                chosenCountries != null,
                countries.isNotEmpty(),
                remember(onCountriesClick) { FlowCollectAction(onCountriesClick, 17) },
                Modifier.hubRow("countries")
            )
            OutlinedButton(
                onClick = remember(onCountriesDone) { FlowCollectAction(onCountriesDone, 18) },
                modifier = Modifier.hubRow("defaults").fillMaxWidth().focusHighlight(),
                content = SettingsLabels.countriesExtra
            )
            HorizontalDivider()
            // The Box carries the hubRow focus tag, because themesAndStylesEntry takes only the
            // click action.
            Box(Modifier.hubRow("themes")) { ThemeSettings.themesAndStylesEntry(remember(onTvExtrasClick) { FlowCollectAction(onTvExtrasClick, 19) }) }
            HorizontalDivider()
            SettingsShortcutRow(remember(onMtaClick) { FlowCollectAction(onMtaClick, 20) }, Modifier.hubRow("suggestions"))
            HorizontalDivider()

            Text(
                text = "TV extras",
                fontWeight = FontWeight.SemiBold
            )
            // collectAsState recomposes this label each time the flow emits.
            val tvExtraFlag = AppState.snoozeUntilFlow.collectAsState()
            OutlinedButton(
                onClick = remember(onCricketClick) { FlowCollectAction(onCricketClick, 21) },
                modifier = Modifier.hubRow("sleep").fillMaxWidth().focusHighlight(),
                content = { FlagLabel(tvExtraFlag, 3) }
            )
            OutlinedButton(
                onClick = remember(onCricketToggle) { FlowCollectAction(onCricketToggle, 12) },
                modifier = Modifier.hubRow("remote").fillMaxWidth().focusHighlight(),
                content = SettingsLabels.tvExtras
            )
            val cricketScore = AppState.cricketCornerFlow.collectAsState()
            // Keyed on the collected state, so the toggle action is made again only if a different
            // State object is returned.
            val onCricketRowClick = remember(cricketScore) { ToggleAction(cricketScore, 13) }
            // The whole row takes focus and the click, so on TV one press on OK toggles the
            // setting.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusHighlight(FocusRowShape)
                    .clickable(onClick = onCricketRowClick)
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With onCheckedChange null, the switch only shows the value and does not handle
                // clicks itself.
                Switch(
                    checked = cricketScore.value,
                    onCheckedChange = null
                )
                Column(modifier = Modifier.padding(start = 8.dp)) {
                    Text(text = "\uD83C\uDFCF Live cricket score on sport channels")
                    Text(
                        text = "A small score in the corner while Pakistan or India are playing.",
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            val newsFlag = AppState.screensaverFaceFlow.collectAsState()
            OutlinedButton(
                onClick = remember(onNewsClick) { FlowCollectAction(onNewsClick, 13) },
                modifier = Modifier.hubRow("screensaver").fillMaxWidth().focusHighlight(),
                content = { FlagLabel(newsFlag, 1) }
            )
            val screenFlag = Profiles.currentId.collectAsState()
            OutlinedButton(
                onClick = remember(onMtaToggle) { FlowCollectAction(onMtaToggle, 14) },
                modifier = Modifier.hubRow("profiles").fillMaxWidth().focusHighlight(),
                content = { FlagLabel(screenFlag, 2) }
            )
            HorizontalDivider()

            Text(
                text = "News, CP24 and My Screen",
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = "To change what these screens show, open the screen and hold OK (or tap \u2699 on a phone).",
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall
            )
            HorizontalDivider()

            Text(
                text = "MTA (Ahmadiyya)",
                fontWeight = FontWeight.SemiBold
            )
            // The row passes the negated current value up; the switch shows the new state only
            // after the caller recomposes this screen with the updated mtaEnabled.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusHighlight(FocusRowShape)
                    .clickable { onMtaEnabledChange(!mtaEnabled) }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Switch(
                    checked = mtaEnabled,
                    onCheckedChange = null
                )
                Column(modifier = Modifier.padding(start = 8.dp)) {
                    Text(text = "Show MTA channels and programmes")
                    Text(
                        text = "Muslim Television Ahmadiyya: 8 free live channels (81 to 88, right after our Spark channels) and its programmes in the Library.",
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // With no playlists the whole section is skipped, including its divider.
            if (playlists.isNotEmpty()) {
                HorizontalDivider()
                Text(
                    text = "My playlists",
                    fontWeight = FontWeight.SemiBold
                )
                // The list, the current query and the select and delete callbacks all go to
                // PlaylistSection.
                PlaylistSection(playlists, playlistQuery, onPlaylistSelect, onPlaylistDelete)
            }
            // The dialogs that add a playlist (editorState) and browse the playlists (pickerState) open here.
            OutlinedButton(onClick = { editorState.value = true }, modifier = Modifier.hubRow("addPlaylist").fillMaxWidth().focusHighlight()) { Text("+ Add playlist") }
            OutlinedButton(onClick = { pickerState.value = true }, modifier = Modifier.hubRow("playlists").fillMaxWidth().focusHighlight()) { Text("Playlists") }
            HorizontalDivider()

            Text(
                text = "Account",
                fontWeight = FontWeight.SemiBold
            )
            // The account (menuState: sign in, password, backup), the messages with the team
            // (sheetState) and the posts (previewState) open here; the account's row names who is
            // signed in.
            val user = confirmState.value as User?
            OutlinedButton(onClick = { menuState.value = true }, modifier = Modifier.hubRow("account").fillMaxWidth().focusHighlight()) {
                // With no user, or a user whose name is null, the row reads "Sign in"; a blank
                // name falls back to the email. The cast above needs confirmState to hold a User
                // or null.
                Text("\uD83D\uDC64 Account: " + (user?.name?.ifBlank { user.email } ?: "Sign in"))
            }
            OutlinedButton(onClick = { sheetState.value = true }, modifier = Modifier.hubRow("messages").fillMaxWidth().focusHighlight(), content = SettingsLabels.messages)
            OutlinedButton(onClick = { previewState.value = true }, modifier = Modifier.hubRow("posts").fillMaxWidth().focusHighlight(), content = SettingsLabels.posts)
        }
    }

    /**
     * A row that opens a sub-dialog. The hub leaves the screen while one is open; when it comes
     * back, the row that had the focus last takes it again, kept per hub (its languagesState).
     */
    private fun Modifier.hubRow(row: String): Modifier = composed {
        // Remembered inside composed, so each row keeps one FocusRequester across recompositions.
        val requester = remember { FocusRequester() }
        // LaunchedEffect(Unit) runs once when the row enters composition, so focus is restored
        // when the hub comes back and not on every recomposition.
        LaunchedEffect(Unit) { if (focusedRows[languagesState] == row) focusWhenReady(requester) }
        // The requester has to come before onFocusChanged in the chain; each row that gains focus
        // overwrites the entry, so only the most recent row is kept.
        focusRequester(requester).onFocusChanged { if (it.hasFocus) focusedRows[languagesState] = row }
    }

    private companion object {
        /**
         * Weak keys let an entry go once its hub's languagesState is no longer referenced
         * elsewhere, so finished hubs don't stay in the map.
         */
        val focusedRows = WeakHashMap<MutableState<Int>, String>()

        /**
         * Shared by every instance and called from invoke, which draws the given screen's Content.
         */
        val content: @Composable (SettingsScreenContent) -> Unit = { screen -> screen.Content() }
    }
}
