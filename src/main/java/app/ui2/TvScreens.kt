/*
 * Builds the Compose screens of a TV app: the plan request, sign-in, messages, reply, help,
 * catalog, list-picker, what's-new and settings dialogs, plus the rows, badges, cards and
 * countdown they show. Most dialogs follow one pattern. They keep each field in a remembered
 * MutableState, start a one-time load or watcher in LaunchedEffect, and pass the same state
 * objects to a content composable, so whatever the loader writes shows up in the form. Dialogs are
 * wrapped in TvDialog, AlertDialog or a full-width Dialog. rememberStreamReachable returns a
 * reachability state that a probe coroutine writes into, and the sleep timer countdown follows
 * AppState.snoozeUntilFlow.
 */
package app.ui2

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.delay
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ShowRequest
import app.ui.AppState
import app.ui.KeyBindingsDialog
import app.ui.SleepTimerDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.account.AccountSession
import app.account.Message
import app.account.Conversation
import app.account.MessageRepository
import app.catalog.CatalogStation
import app.catalog.SavedStation
import app.catalog.StationKind
import app.feedback.ReplyEvents
import app.feedback.ReplyTarget
import app.state.observeAsState
import app.ui2.CameraListScreen.getAppVersion
import app.ui2.CameraListScreen.parseVersionInfo
import app.stream.Stream
import app.stream.StreamHealth
import app.catalog.AppCatalog
import java.text.DateFormat
import kotlinx.coroutines.CoroutineScope

// ── Plan request form ────────────────────────────────────────────────

@Composable
fun PlanRequestDialog(upgrade: Boolean = false, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The session is looked up once per entry into composition and then reused, so recompositions
    // don't call AccountSession.get again.
    val session = remember { AccountSession.get(context) }
    val scope = rememberCoroutineScope()
    // Each field gets its own MutableState, handed both to loadPlanForm and to PlanRequestContent.
    // Values filled in by the load appear in the form, and edits made in the form are what gets
    // submitted.
    val loading = remember { mutableStateOf(false) }
    val phone = remember { mutableStateOf("") }
    val name = remember { mutableStateOf("") }
    val plan = remember { mutableStateOf("") }
    val paymentMethod = remember { mutableStateOf("") }
    val paymentReference = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    val sent = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val sending = remember { mutableStateOf(false) }
    val planPrice = remember { mutableStateOf(0.0) }
    val currency = remember { mutableStateOf("") }
    // The Unit key means the form loads once when the dialog opens; if the dialog leaves
    // composition first, the load is cancelled.
    LaunchedEffect(Unit) {
        loadPlanForm(session, phone, name, plan, paymentMethod, paymentReference, notes, planPrice, currency, loading)
    }
    // An empty plan and the plan named exactly "Free" both count as unpaid; any other non-empty
    // plan name counts as paid.
    val isPaid = plan.value.isNotEmpty() && plan.value != "Free"
    // A phone number needs at least 7 digits; paid plans also need the payment details.
    val digits = phone.value.count { Character.isDigit(it) }
    // Digits are counted anywhere in the string, so spaces and punctuation are allowed. For
    // example, "+1 (555) 12" has 6 digits and cannot be submitted, while "555-1234" has 7 and can.
    val canSubmit = digits >= 7 && plan.value.isNotEmpty() &&
        (!isPaid || (paymentMethod.value.isNotEmpty() && paymentReference.value.isNotEmpty()))
    TvDialog {
        PlanRequestContent(
            onDismiss, sent, canSubmit, scope, session, isPaid, sending, loading, error,
            phone, name, plan, paymentMethod, paymentReference, notes, upgrade, planPrice, currency
        )
    }
}

// ── Messages ─────────────────────────────────────────────────────────

@Composable
fun MessageBubble(message: Message, isMine: Boolean, staffView: Boolean) {
    // A null quote becomes "", so the blank check below skips it the same way as an empty one.
    val suggestion = message.quote.orEmpty()
    val textColor = if (isMine) Color.White else MaterialTheme.colorScheme.onSurfaceVariant
    Box(Modifier.fillMaxWidth()) {
        // The user's own bubbles take the current theme's highlight colour; other bubbles use the
        // surface variant colour.
        val bubbleColor = if (isMine) ThemeManager.currentTheme().highlight else MaterialTheme.colorScheme.surfaceVariant
        // Own bubbles are aligned to the end and others to the start, each capped at 620dp.
        // focusable lets D-pad focus land on every bubble, and focusHighlight marks the focused
        // one.
        Column(
            Modifier.align(if (isMine) Alignment.CenterEnd else Alignment.CenterStart)
                .widthIn(max = 620.dp)
                .focusHighlight(RoundedCornerShape(16.dp))
                .focusable(true)
                .background(bubbleColor, RoundedCornerShape(16.dp))
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // isMine is checked first, so a team member reading their own message sees "You"
            // rather than the team label. Other senders without a name fall back to a generic
            // viewer label.
            val sender = when {
                isMine -> "You"
                message.fromAdmin -> "Skyline TV team"
                else -> message.name.orEmpty().ifBlank { "Skyline TV viewer" }
            }
            Text(sender, color = textColor, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall)
            // The quoted suggestion appears only when it is non-blank; staffView switches only the
            // prefix wording.
            if (!suggestion.isBlank()) {
                Text((if (staffView) "Suggestion: " else "Your suggestion: ") + suggestion,
                    color = textColor.copy(alpha = 0.75f), style = MaterialTheme.typography.bodySmall)
            }
            Text(message.text.orEmpty(), color = textColor, style = MaterialTheme.typography.bodyLarge)
            // The timestamp line is left out when createdAt is null. Otherwise it uses a medium
            // date and short time in the device's default locale.
            message.createdAt?.let { sentAt ->
                val time = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(sentAt)
                Text(time, color = textColor.copy(alpha = 0.75f), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
fun SignInDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val session = remember { AccountSession.get(context) }
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val showPassword = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val createAccount = remember { mutableStateOf(false) }
    // Recomputed on every recomposition, so toggling showPassword switches at once between masked
    // and plain text.
    val transformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation()
    TvDialog {
        SignInContent(onDismiss, busy, scope, session, createAccount, email, password, error, transformation, showPassword)
    }
}

// Options laid out two per row; the selected one uses the primary button.
@Composable
fun ChoiceGrid(title: String, options: List<String>, selected: String, onSelect: (String) -> Unit) {
    // Each option is one button, and all of them share the same onSelect callback.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, fontWeight = FontWeight.Bold)
        // chunked(2) makes rows of at most two. Five options give rows of 2, 2 and 1, and the lone
        // last button fills the whole row because it is that row's only weighted child.
        options.chunked(2).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (option in row) {
                    val buttonModifier = Modifier.weight(1f).focusHighlight()
                    // Selection is decided by string equality. If selected is not among the
                    // options, no button is primary; duplicate options are all highlighted
                    // together. One button for both styles keeps the focus on an option as it is
                    // picked.
                    AccentButton(onClick = { onSelect(option) }, modifier = buttonModifier, outlined = option != selected) { Text(option) }
                }
            }
        }
    }
}

@Composable
fun ConversationRow(conversation: Conversation, onClick: () -> Unit) {
    // clickable sits before padding, so the padded area also reacts to a click. The same 12dp
    // shape is used for the focus highlight and the background so the two line up.
    Column(
        Modifier.fillMaxWidth()
            .focusHighlight(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(conversation.title, fontWeight = FontWeight.Bold)
            if (conversation.unread) {
                // The badge appears only while the conversation is flagged unread.
                NewBadge()
            }
            // The weighted spacer pushes the time to the far end of the row.
            Spacer(Modifier.weight(1f))
            conversation.updatedAt?.let { updatedAt ->
                val time = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(updatedAt)
                Text(time, style = MaterialTheme.typography.bodySmall)
            }
        }
        // The preview is a single ellipsised line, prefixed with "You: " when the user sent the
        // last message.
        Text((if (conversation.lastFromMe) "You: " else "") + conversation.lastMessage,
            overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun PermissionRequest(enabled: Boolean = true) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The permission result is handed to onPermissionResult together with this composable's scope
    // and context.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onPermissionResult(scope, context, granted)
    }
    // Runs once per entry into composition. Whether the request is actually made is decided inside
    // LocationPermissionRequest.
    LaunchedEffect(Unit) {
        LocationPermissionRequest(context, enabled, launcher)
    }
}

// ── Add stations from the catalog ────────────────────────────────────

@Composable
fun AddStationsDialog(
    saved: List<SavedStation>,
    load: suspend () -> List<CatalogStation>,
    onAdd: suspend (CatalogStation) -> Unit,
    onDismiss: () -> Unit
) {
    // null means the catalog has not arrived yet; until it does, the filtering below treats it as
    // an empty list.
    val catalog = remember { mutableStateOf<List<CatalogStation>?>(null) }
    val loading = remember { mutableStateOf(false) }
    // Kind and query use rememberSaveable, so they survive configuration changes. The catalog is
    // not saved and is fetched again. The kind starts at the first StationKind entry.
    val kind = rememberSaveable { mutableStateOf(StationKind.entries.first()) }
    val query = rememberSaveable { mutableStateOf("") }
    LaunchedEffect(Unit) {
        loadStations(load, catalog, loading)
    }
    // Saved stations are matched by name only, so two stations that share a name count as the same
    // one.
    val savedNames = saved.map { it.name }.toSet()
    // Recomputed on every recomposition. A blank query keeps every station of the chosen kind.
    // Otherwise the trimmed query is matched case-insensitively, so " news " matches a station
    // named "City News".
    val shown = (catalog.value ?: emptyList())
        .filter { it.kind == kind.value }
        .filter { query.value.isBlank() || it.name.contains(query.value.trim(), ignoreCase = true) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { AddStationsConfirmButton() },
        dismissButton = { DialogCloseButton(onDismiss) },
        title = { AddStationsTitle() },
        text = { AddStationsContent(kind, query, shown, savedNames, onAdd, loading, catalog) }
    )
}

// ── Help ─────────────────────────────────────────────────────────────

@Composable
fun HelpDialog(onClose: () -> Unit, startOnWhatsNew: Boolean = false) {
    val context = LocalContext.current
    val palette = ThemeManager.currentTheme()
    // remember builds the topic list once per dialog instead of on every recomposition.
    val topics = remember {
        listOf(
            HelpTopic("\ud83d\ude80", "Getting started", listOf(
                "Use the arrow buttons on your remote to move around, and OK to pick.",
                "Back goes one step back. On the main screen it asks whether you want to leave Skyline TV.",
                "The buttons along the top open everything: Modes, Library, Guide, Games, Weather, Quran, Sound, Voice, Search, AppHub, Help and Settings.",
                "Everything in Skyline TV is free for everyone.")),
            HelpTopic("\ud83d\udcfa", "Watching a channel", listOf(
                "Press OK on a channel in the list to watch it. Press OK on the picture to fill the whole screen.",
                "In full screen, Up and Down (or Channel + and Channel \u2212) change the channel.",
                "Press OK to show the channel bar at the top, with Back, CC, 123 and the \u2605 star.",
                "The Last or Recall button on your remote goes back to the channel you watched before.",
                "Back leaves full screen.")),
            HelpTopic("\ud83d\udd22", "Channel numbers", listOf(
                "Type a channel number with your remote's number buttons. The channel changes 2 seconds after the last number.",
                "No number buttons on your remote? In full screen press OK, then pick 123 for a number pad on the screen.",
                "The channel's number stays small in the top left corner for a few minutes after the bar hides.")),
            HelpTopic("\u2b50", "Favorites", listOf(
                "In the channel list, hold OK on a channel and pick Add to favorites.",
                "In full screen, press OK and pick the \u2605 star on the channel bar.",
                "Pick Favorites in the row above the channel list to see only your favourite channels.",
                "To take one off, hold OK on it again and pick Remove from favorites.")),
            HelpTopic("\ud83d\udda5\ufe0f", "Modes: how the screen looks", listOf(
                "Press Modes at the top left to choose how the main screen looks. Each mode has a short line under its name.",
                "1+List: one channel with the channel list beside it. Browse: rows of big channel cards.",
                "1+3, 1\u00d72, 2\u00d72 and 2\u00d73 show several channels at once. Move to a picture to hear it.",
                "News, CP24, Home and My Screen show a channel with the clock, weather and more around it. Hold OK inside them to change what they show.")),
            HelpTopic("\ud83d\udcc5", "TV Guide and reminders", listOf(
                "Press Guide at the top to see what's on now and later on every channel.",
                "OK on a show that is on now opens the channel.",
                "OK on a later show sets a reminder \ud83d\udd14. A minute before it starts, Skyline TV asks if you want to watch. OK again takes the reminder off.",
                "On our own channels, press OK while watching for today's programmes, then pick one to watch it from the start, with pause, rewind and forward.")),
            HelpTopic("\ud83c\udfac", "Library: films and dramas", listOf(
                "Press Library at the top. Move along the rows and press OK on a title to open it.",
                "Watch trailer shows the trailer before you pick the film.",
                "Hold OK on a film or series to add it to the Library's Favorites, or to take it off.",
                "Use Search at the top of the Library to find a title by name.")),
            HelpTopic("\ud83d\udd0e", "Search and voice search", listOf(
                "Press Search at the top and type a channel's name.",
                "Press Voice, or the microphone button on your remote, and say what you want to watch.",
                "If voice search doesn't work on your TV, use Search instead.")),
            HelpTopic("\ud83c\udfae", "Games", listOf(
                "Press Games at the top and pick a game with OK.",
                "Beside each game, a short line explains its buttons.", "Back goes to the games menu.")),
            HelpTopic("\u2600\ufe0f", "Weather", listOf(
                "Press Weather at the top for the weather now, hour by hour and for 14 days.",
                "OK on a day shows that day hour by hour.",
                "To choose your city, open Settings and pick Weather city.")),
            HelpTopic("\ud83d\udcd6", "Quran and prayer times", listOf(
                "Press Quran at the top for Iqra Quran: Qaida letters, the Quran with audio, Hifz, Learn Namaz and the Azan Clock.")),
            HelpTopic("\ud83d\udcac", "Closed captions (CC)", listOf(
                "In full screen press OK, then pick CC on the channel bar. Or press the CC button on your remote.",
                "CC stays on for every channel until you turn it off. When a channel sends no captions, a short note says so.")),
            HelpTopic("\u2699\ufe0f", "Settings", listOf(
                "Press Settings at the top right.",
                "Languages and Countries choose which channels show in your list. Default settings puts them back as they were at the start; your favourites stay.",
                "Themes & styles changes the colours and the text size of the whole app.",
                "MTA (Ahmadiyya) shows or hides the MTA channels and programmes.")),
            HelpTopic("\ud83d\udca4", "Sleep timer", listOf(
                "Open Settings and pick Sleep timer. Choose 15, 30, 60, 90 or 120 minutes, or Off.",
                "Before Skyline TV turns off, it asks \"Still watching?\". Press Keep watching to carry on.")),
            HelpTopic("\ud83e\udde9", "Widgets on full screen", listOf(
                "Open Settings and pick Widgets on full screen.",
                "Choose the small boxes shown over full screen, such as the date and weather, prayer times, what's on next and the cricket score, and the corner they sit in.")),
            HelpTopic("\ud83d\udc6a", "Family profiles", listOf(
                "Open Settings and pick Family profiles. Add up to 4 people.",
                "Each profile keeps its own favourites and languages. Pick a profile there to switch.")),
            HelpTopic("\ud83d\udecd", "AppHub and SellHive", listOf(
                "The shop button at the top opens AppHub, where you install and update all our free apps.",
                "The bag button opens SellHive, our free marketplace, where people post their own ads.")),
            HelpTopic("\u2b06\ufe0f", "Updates", listOf(
                "When a new version is ready, Skyline TV says New update available. Press Update now.",
                "Your settings, favourites and profile stay exactly as they were.",
                "After an update, What's new shows what changed. You can read it again any time here in Help.")),
            HelpTopic("\u26a0\ufe0f", "A channel isn't working", listOf(
                "In the channel list, hold OK on the channel and pick Channel not working. We check it, and you move on to the next channel.",
                "In full screen, when a channel can't play, press Try again, or Report and go to the next channel.")),
            HelpTopic("\u2709\ufe0f", "Messages and suggestions", listOf(
                "Open Settings and pick Suggestions to tell us what to improve.",
                "Pick Messages to write to the Skyline TV team and read our answers."))
        )
    }
    // The last fetched "what's new" list is cached in preferences.
    val whatsNew = remember {
        // Reads whatever list was cached earlier in the "help" preferences; null when nothing has
        // been stored.
        val json = context.getSharedPreferences("help", Context.MODE_PRIVATE).getString("whats_new_json", null)
        mutableStateOf(if (json != null) json.parseVersionInfo() else null)
    }
    // The loading flag starts true only when there is no cache, so a cached list shows at once
    // while LoadDataJob refreshes it.
    val whatsNewLoading = remember { mutableStateOf(whatsNew.value == null) }
    LaunchedEffect(Unit) {
        LoadDataJob(context, whatsNew, whatsNewLoading).run()
    }
    // Tab 0 is the what's-new tab, used when the dialog opens from the what's-new popup; otherwise
    // the dialog starts on tab 1.
    val selectedTab = remember { mutableIntStateOf(if (startOnWhatsNew) 0 else 1) }
    val focusRequester = remember { FocusRequester() }
    val scrollState = rememberScrollState()
    val expanded = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Keyed on the tab, so every tab switch scrolls back to the top. It also runs once when the
    // dialog first opens.
    LaunchedEffect(selectedTab.intValue) {
        scrollState.scrollTo(0)
    }
    // Turning off the platform default width lets HelpContent choose its own width.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        HelpContent(onClose, palette, topics, scope, scrollState, focusRequester, selectedTab, expanded,
            whatsNew, whatsNewLoading)
    }
}

@Composable
fun ReplyDialog(target: ReplyTarget) {
    val scope = rememberCoroutineScope()
    // The constant 0L key never changes, so these states last as long as the dialog stays in
    // composition.
    val text = remember(0L) { mutableStateOf("") }
    val status = remember(0L) { mutableStateOf("") }
    val sending = remember(0L) { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // Runs once after the dialog enters composition, to move focus to the element tied to
    // focusRequester.
    LaunchedEffect(0L) {
        focusWhenReady(focusRequester)
    }
    TvDialog {
        ReplyContent(sending, status, scope, text, target, focusRequester)
    }
}

fun sendReply(scope: CoroutineScope, text: MutableState<String>, sending: MutableState<Boolean>, message: String) {
    val events = ReplyEvents.flow
    val eventsAgain = ReplyEvents.flow
}

@Composable
fun MessagesDialog(onClose: () -> Unit) {
    val context = LocalContext.current
    val session = remember { AccountSession.get(context) }
    val repo = remember { MessageRepository(session) }
    // The user and the admin flag are read during composition and passed on to the states and
    // effects below.
    val user = session.user.value
    val isAdmin = session.isAdmin()
    val scope = rememberCoroutineScope()
    // Viewers go straight to their own conversation; the team starts on the list.
    val openConversation = remember { mutableStateOf(if (isAdmin || user == null) null else user.uid) }
    val draft = remember { mutableStateOf("") }
    val conversations = remember { mutableStateOf<List<Conversation>?>(null) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val messages = remember { mutableStateOf<List<Message>?>(null) }
    val sending = remember { mutableStateOf(false) }
    val tab = remember { mutableIntStateOf(0) }
    val composing = remember { mutableStateOf(false) }
    val unreadInfo = remember { mutableStateOf<String?>(null) }
    // A counter with no meaning of its own. Incrementing it makes the thread load below run again
    // for the same conversation and tab.
    val reload = remember { mutableIntStateOf(0) }
    // Unread tracking starts once and runs while the dialog stays in composition.
    LaunchedEffect(Unit) {
        watchUnread(isAdmin, session, unreadInfo)
    }
    // A change to the open conversation, the tab or the reload counter cancels any load still
    // running and starts a new one.
    LaunchedEffect(openConversation.value, tab.intValue, reload.intValue) {
        loadThread(repo, messages, openConversation, conversations, loadError)
    }
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        MessagesContent(isAdmin, onClose, openConversation, repo, scope, draft, composing, sending, loadError,
            messages, conversations, unreadInfo, tab, reload)
    }
}

@Composable
fun NewBadge() {
    // CircleShape on a box that is wider than tall gives a pill outline around the padded label.
    Text("New",
        Modifier.background(Color(0xFFE53935), CircleShape).padding(horizontal = 8.dp, vertical = 2.dp),
        color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
}

@Composable
fun HelpLine(number: Int, text: String, palette: ChipData) {
    Row {
        // The fixed 34dp number column keeps the step text aligned, even when numbers grow to two
        // digits or the text wraps.
        Text("$number.", Modifier.width(34.dp), color = palette.accent, fontSize = 18.sp,
            fontWeight = FontWeight.Bold)
        Text(text, color = palette.onBackground, fontSize = 18.sp, lineHeight = 26.sp)
    }
}

@Composable
fun ListPickerDialog(load: suspend () -> List<String>, onPick: (String) -> Unit, onDismiss: () -> Unit) {
    // null items means still loading. error is a separate state, so ListPickerContent can tell a
    // failure apart from a list that is still loading.
    val items = remember { mutableStateOf<List<String>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val filter = remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        loadPickerItems(load, items, error)
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ListPickerConfirmButton() },
        dismissButton = { DialogCloseButton(onDismiss) },
        title = { ListPickerTitle() },
        text = { ListPickerContent(onPick, filter, error, items) }
    )
}

// ── What's new ───────────────────────────────────────────────────────

@Composable
fun WhatsNewSection(info: ItemListInfo?, loading: Boolean, palette: ChipData) {
    val context = LocalContext.current
    // A blank version counts as none. With version "5.2" the title reads "New in … 5.2"; without
    // one it falls back to the generic title.
    val version = info?.version?.takeIf { !it.isBlank() }
    val title = if (version != null) "\u2728  New in Skyline TV $version" else "\u2728  What's new"
    Text(title, color = palette.onBackground, fontSize = 24.sp, fontWeight = FontWeight.Bold)
    if (info != null) {
        // The update note is shown only when it is non-blank, the installed version is known, the
        // note's version is non-blank and AppCatalog.isNewer rates it newer than the installed
        // one. Once the app is on that version or later, the note is hidden.
        val note = info.update
        for (item in info.items) {
            Row {
                Text("\u2022", Modifier.width(24.dp), color = palette.accent, fontSize = 18.sp,
                    fontWeight = FontWeight.Bold)
                Text(item, color = palette.onBackground, fontSize = 18.sp, lineHeight = 26.sp)
            }
        }
        if (!note.isBlank()) {
            val noteVersion = info.version
            val installed = getAppVersion(context)
            if (installed != null && !noteVersion.isBlank() && AppCatalog.isNewer(noteVersion, installed)) {
                Text(note, color = palette.accent, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    } else if (loading) {
        Text("Loading\u2026", color = palette.muted, fontSize = 18.sp)
    } else {
        Text("The list of what's new will show here soon. It needs this TV to be connected to the internet.",
            color = palette.muted, fontSize = 18.sp)
    }
}

@Composable
fun WhatsNewPopup(hidden: Boolean) {
    val context = LocalContext.current
    val whatsNew = remember { mutableStateOf<ItemListInfo?>(null) }
    val showHelp = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        checkWhatsNew(context, whatsNew)
    }
    // Help is checked first, so it stays open even when hidden is true or the info is null.
    // Closing it brings the popup back if the info is still set.
    if (showHelp.value) {
        HelpDialog(onClose = { showHelp.value = false }, startOnWhatsNew = true)
        return
    }
    // Nothing shows until checkWhatsNew fills the state.
    val info = whatsNew.value ?: return
    // hidden only suppresses display. The loaded info is kept, so the popup appears once hidden
    // turns false.
    if (hidden) {
        return
    }
    // Dismissing goes through markWhatsNewSeen, which receives the info and its state so it can
    // record the version as seen.
    val onDismiss = { markWhatsNewSeen(context, info, whatsNew) }
    val focusRequester = remember { FocusRequester() }
    TvDialog {
        WhatsNewPopupContent(onDismiss, focusRequester, showHelp, info)
    }
    // Runs after the dialog is placed, so focus can move to the element tied to focusRequester.
    LaunchedEffect(Unit) {
        focusWhenReady(focusRequester)
    }
}

// ── Stream reachability ──────────────────────────────────────────────

@Composable
fun rememberStreamReachable(stream: Stream, url: String): MutableState<Boolean> {
    // Keyed on the URL, so the tracking set up by trackStreamUrl is disposed of and set up again
    // whenever the URL changes.
    DisposableEffect(url) {
        trackStreamUrl(url)
    }
    // probeStream writes into this same state object, and the caller receives it as the return
    // value.
    val reachable = observeAsState(StreamHealth.reachable)
    val checking = remember { mutableStateOf(false) }
    // The probe restarts whenever the stream or URL changes, and any probe still
    // running is cancelled.
    LaunchedEffect(stream, url) {
        probeStream(stream, url, reachable, checking)
    }
    return reachable
}

// The button labels, the sleep timer's countdown, the settings menu and the channel badges that
// the decompiled kind switches (app/ui/ActionLambda, ActionButtonContent, ToolbarContent) use.

private val cancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }
/**
 * The receiver is RowScope because these labels are placed inside button content.
 */
private val okLabel: @Composable RowScope.() -> Unit = { Text("OK") }
private val closeLabel: @Composable RowScope.() -> Unit = { Text("Close") }
private val retryLabel: @Composable RowScope.() -> Unit = { Text("Try again") }
private val doneLabel: @Composable RowScope.() -> Unit = { Text("Done") }
private val chooseLabel: @Composable RowScope.() -> Unit = { Text("Choose") }

/** Button labels (OutlinedButton contents). */
@JvmField
val slotC: ComposableLambda = cancelLabel as ComposableLambda

@JvmField
val slotJ: ComposableLambda = okLabel as ComposableLambda

@JvmField
val slotM: ComposableLambda = closeLabel as ComposableLambda

@JvmField
val slotR: ComposableLambda = retryLabel as ComposableLambda

@JvmField
val slotT: ComposableLambda = doneLabel as ComposableLambda

/** Label of the button that takes the chosen screensaver face. */
@JvmField
val slotI: ComposableLambda = chooseLabel as ComposableLambda

/**
 * The sleep timer's time left (AppState.snoozeUntil), counting down each second; [onDone] runs
 * when it reaches zero. Nothing shows while no timer runs.
 */
@Composable
fun SleepTimerCountdown(onDone: () -> Unit) {
    // collectAsState recomposes whenever snoozeUntil changes, including when it is cleared to
    // null.
    val until by AppState.snoozeUntilFlow.collectAsState()
    // A null end time means no timer is set, so nothing is drawn.
    val end = until ?: return
    // Keyed on the end time, so setting a new timer starts from a fresh remaining time.
    val left = remember(end) { mutableStateOf(end - System.currentTimeMillis()) }
    // A new end time cancels this loop and starts another one for the new time.
    LaunchedEffect(end) {
        while (true) {
            left.value = end - System.currentTimeMillis()
            if (left.value <= 0L) {
                // onDone runs once per end time and the loop stops. If the end time is already
                // past when the loop starts, it runs at once.
                onDone()
                break
            }
            // The wait is 1,000 ms minus the sub-second part of the time left. For example, it is
            // 700 ms when 65,300 ms remain. It never goes below 1 ms, because left is positive
            // here.
            delay(1_000L - left.value % 1_000L)
        }
    }
    // Rounds up to whole seconds and never goes below zero. For example, 65,300 ms gives 66 s,
    // shown as "1:06", and 0 ms or less shows "0:00".
    val seconds = ((left.value + 999L) / 1_000L).coerceAtLeast(0L)
    Text(
        "\uD83D\uDCA4 " + String.format("%d:%02d", seconds / 60, seconds % 60),
        color = ThemeManager.currentTheme().onBackground,
        fontSize = 16.sp,
    )
}

/** The settings menu: the sleep timer and the remote's buttons, each in its own dialog. */
@Composable
fun SettingsDialog(onDismiss: () -> Unit) {
    // 0 shows the menu, 1 the sleep timer and 2 the remote-button bindings.
    val open = remember { mutableIntStateOf(0) }
    // Returning early shows the chosen sub-dialog in place of the menu. Closing it sets the value
    // back to 0, which brings the menu back without calling onDismiss.
    when (open.intValue) {
        1 -> {
            SleepTimerDialog { open.intValue = 0 }
            return
        }
        2 -> {
            KeyBindingsDialog { open.intValue = 0 }
            return
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Close") } },
        title = { Text("Settings") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Both rows pass an empty value text, so each row shows only its title.
                CameraListScreen.SettingRow("Sleep timer", "") { open.intValue = 1 }
                CameraListScreen.SettingRow("Remote buttons", "") { open.intValue = 2 }
            }
        },
    )
}

/** The channel's number in a small round badge ("\u2013" when it has none). */
@Composable
fun ChannelNumberBadge(channel: Channel) {
    val colors = ThemeManager.currentTheme()
    Box(
        Modifier.background(colors.accent, RoundedCornerShape(6.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Zero or a negative number counts as no number and shows the dash.
        Text(
            if (channel.number > 0) channel.number.toString() else "\u2013",
            color = colors.onBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * What the channel airs now: for a scheduled channel the programme on now (ChannelCache), else
 * the channel's description or group, under the channel's name.
 */
@Composable
fun ProgrammeCard(channel: Channel) {
    val colors = ThemeManager.currentTheme()
    // Keyed on the channel, so switching channels resets the clock to the current time.
    val now = remember(channel) { mutableStateOf(System.currentTimeMillis()) }
    LaunchedEffect(channel) {
        while (true) {
            // Refreshes the clock once a minute so the programme on now changes as time passes.
            // The loop is cancelled when the channel changes or the card leaves composition.
            delay(60_000L)
            now.value = System.currentTimeMillis()
        }
    }
    // Without a schedule spec, or when the entry at this time is not a ShowRequest, there is no
    // programme on now.
    val onNow = ChannelCache.specFor(channel)?.let { (ChannelCache.entryAt(it, now.value) as? ShowRequest)?.show }
    // The Elvis chain skips only nulls. A blank show title falls through, but a blank non-null
    // description is kept rather than the group, and the check below then hides the line.
    val line = onNow?.takeIf { it.isNotBlank() } ?: channel.desc ?: channel.group
    Column(
        Modifier.widthIn(max = 320.dp).background(colors.surface, RoundedCornerShape(10.dp)).padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        // The name is kept to one line and ellipsised, so long names don't change the card's
        // height.
        Text(channel.name, color = colors.onSurface, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (!line.isNullOrBlank()) {
            Text(line, color = colors.muted, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}
