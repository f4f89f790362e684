package app.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Camera
import app.feed.Channel
import app.feed.ChannelEntry
import app.feed.ChannelTexts
import app.feed.ContentType
import app.feed.DropdownEnumOne
import app.feed.DropdownEnumTwo
import data.sponsors.Sponsor
import app.links.WebLinks
import app.player.CameraStreamView
import app.urls.FeedUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URLEncoder

object CameraListScreen {

    /** Called from Compose — captures whether we're on a TV/stick once, on first composition. */
    @Composable
    fun rememberIsOffline(): Boolean {
        val context = LocalContext.current
        // Without keys this is computed once for the composition. The result is true when the
        // device is not a television.
        return remember { !isTelevision(context) }
    }

    /** Probes the camera with the current draft settings; reports an error straight away if the host is blank. */
    fun testConnection(
        scope: CoroutineScope,
        ipState: MutableState<String>,
        errorState: MutableState<String?>,
        testingState: MutableState<Boolean>,
        onResult: (ConnectionResult) -> Unit,
        portState: MutableState<String>,
        pathState: MutableState<String>,
        protocolState: MutableState<DropdownEnumTwo>,
        selectedRemoteState: MutableState<app.ui2.ConnectionDraft>,
        draft: app.ui2.ConnectionDraft,
        passwordState: MutableState<String>,
        customOverrideState: MutableState<Boolean>,
        autoDetect: Boolean,
    ) {
        // Returns before the testing flag is set, so no probe starts and the error shows
        // immediately.
        if (ipState.value.isBlank()) {
            errorState.value = "Type the camera's IP address first."
            return
        }
        testingState.value = true
        // Clears any earlier error before the new probe runs.
        errorState.value = null
        scope.launch {
            val result = discoverAndTestRtsp(
                host = ipState.value.trim(),
                onvifPort = portState.value.toIntOrNull() ?: 80,
                onvifPath = pathState.value,
                onvifTls = protocolState.value == DropdownEnumTwo.HTTPS,
                typeIsRemote = selectedRemoteState.value != app.ui2.ConnectionDraft.DETECT,
                providerId = selectedRemoteState.value.id,
                draft = draft,
                pass = passwordState.value,
                customOverride = customOverrideState.value,
                autoDetect = autoDetect,
            )
            // The flag is cleared before onResult runs, so the callback sees the form as idle.
            testingState.value = false
            onResult(result)
        }
    }

    /** Builds the tracked `go?s=…&u=…` link — or `null` when the sponsor has no target URL or no slot id. */
    fun buildGoLink(sponsor: Sponsor): String? {
        // Empty ids and ids starting with "promo" never get a tracked link.
        if (sponsor.id.isEmpty() || sponsor.id.startsWith("promo")) return null
        val contact = sponsor.homepage.trim()
        val target = WebLinks.fromWebsite(sponsor.website)
            ?: phoneDigits(contact)?.let { "tel:$it" }
            ?: contact.takeIf { it.isNotEmpty() && !it.contains(' ') && it.contains('.') }
                ?.let { if (it.startsWith("http://") || it.startsWith("https://")) it else "https://$it" }
            ?: return null
        // Both values are form-encoded so an '&' or '=' inside the target cannot split the query;
        // "tel:+15551234567" becomes "tel%3A%2B15551234567".
        return "https://tv.example/go?s=" +
            URLEncoder.encode(sponsor.id, "UTF-8") +
            "&u=" +
            URLEncoder.encode(target, "UTF-8")
    }

    private fun phoneDigits(raw: String): String? {
        val normalized = raw.trim().ifEmpty { return null }
        val digitCount = normalized.count { it.isDigit() }
        // Fewer than seven digits is not treated as a phone number.
        if (digitCount < 7) return null

        val allowed = " +-().".toSet()
        // Any letter or symbol outside space, plus, hyphen, parentheses and dot means the contact
        // is not treated as a phone number.
        if (normalized.any { !it.isDigit() && it !in allowed }) return null

        val digits = normalized.filter { it.isDigit() }
        return when {
            normalized.startsWith("+") -> "+$digits"
            // Ten digits with no leading plus get "+1" prepended, e.g. "(555) 123-4567" becomes
            // "+15551234567"; a leading plus is kept, and other lengths stay bare digits.
            digits.length == 10 -> "+1$digits"
            else -> digits
        }
    }

    /** Snapshots the current form state as a [Camera] record. */
    fun buildCameraConfig(
        draft: app.ui2.ConnectionDraft,
        nameState: MutableState<String>,
        mainUrlState: MutableState<String>,
        subUrlState: MutableState<String>,
        usernameState: MutableState<String>,
        passwordState: MutableState<String>,
        tcpState: MutableState<Boolean>,
    ): Camera = Camera(
        draft.id,
        nameState.value.trim().ifEmpty { "Camera ${FeedUrls.hostOf(mainUrlState.value).substringAfterLast('.')}" },
        mainUrlState.value.trim(),
        subUrlState.value.trim(),
        usernameState.value.trim(),
        passwordState.value,
        tcpState.value,
    )

    /** Splits channels into the other channels (sorted), series, shows and standalone episodes. */
    fun splitIntoSections(channels: List<Channel>): ChannelSections {
        val (episodes, others) = channels.partition { ChannelTexts.contentTypeOf(it) == ContentType.EPISODE }
        val (standalone, grouped) = episodes.partition { ChannelTexts.isStandalone(it) }
        val (shows, series) = grouped.partition { channel ->
            val genre = channel.genre
            when {
                // "show" in the genre wins even when the genre also says series or drama.
                genre != null && genre.contains("show", ignoreCase = true) -> true
                genre != null && (genre.contains("series", ignoreCase = true) ||
                    genre.contains("drama", ignoreCase = true)) -> false
                else -> {
                    // Without a telling genre, look for show wording in the description, then in the title.
                    val pattern = ChannelTexts.showPattern
                    // The literal "TV show" is removed first (case-sensitive), so only other show
                    // wording in the description counts.
                    if (pattern.containsMatchIn((channel.description ?: "").replace("TV show", ""))) {
                        true
                    } else {
                        // The parsed title part is matched when parsing succeeds, otherwise the
                        // whole name.
                        pattern.containsMatchIn(ChannelTexts.parseEpisodeTitle(channel.name)?.first ?: channel.name)
                    }
                }
            }
        }
        // Arguments follow the ChannelSections order: others by name, then series, shows and
        // standalone via sortEpisodes.
        return ChannelSections(
            others.sortedWith(compareBy { it.name }),
            ChannelTexts.sortEpisodes(series),
            ChannelTexts.sortEpisodes(shows),
            ChannelTexts.sortEpisodes(standalone),
        )
    }

    /** Regenerates the main and sub stream URLs for preset camera types; the sub URL is blank when it equals the main one. */
    fun updateGeneratedUrl(
        typeState: MutableState<DropdownEnumOne>,
        hostState: MutableState<String>,
        portState: MutableState<String>,
        pathState: MutableState<String>,
        protocolState: MutableState<DropdownEnumTwo>,
        urlState: MutableState<String?>,
        previewState: MutableState<String>,
    ) {
        // Custom and ONVIF entries, and a blank host, leave both URL fields untouched.
        if (typeState.value == DropdownEnumOne.CUSTOM || typeState.value == DropdownEnumOne.ONVIF) return
        if (hostState.value.isBlank()) return

        val port = portState.value.toIntOrNull() ?: 1
        urlState.value = FeedUrls.streamUrl(typeState.value, hostState.value, port, false, pathState.value, protocolState.value)
        val sub = FeedUrls.streamUrl(typeState.value, hostState.value, port, true, pathState.value, protocolState.value)
        // When the sub stream equals the main one, the preview stays blank.
        previewState.value = if (sub == urlState.value) "" else sub
    }

    /** Drops duplicate channels, groups the rest and splits each group into sections. */
    fun sectionsByGroup(channels: ArrayList<Channel>): LinkedHashMap<ChannelEntry, ChannelSections> {
        val seen = HashSet<Any?>()
        // HashSet.add returns false for a key already seen, so only the first channel per dedup
        // key is kept and input order is preserved.
        val unique = channels.filter { seen.add(ChannelTexts.dedupKey(it)) }
        // LinkedHashMap keeps groups in the order their first channel appears.
        val grouped = LinkedHashMap<ChannelEntry, MutableList<Channel>>()
        for (channel in unique) {
            grouped.getOrPut(ChannelTexts.groupOf(channel)) { ArrayList() }.add(channel)
        }
        val sections = LinkedHashMap<ChannelEntry, ChannelSections>()
        for ((group, members) in grouped) {
            sections[group] = splitIntoSections(members)
        }
        return sections
    }

    /** Full-screen view of one camera with an info banner and a message overlay; Up/Down and swipes step between cameras. */
    @Composable
    fun CameraFullscreen(camera: Camera, onBack: () -> Unit, onStep: (Int) -> Unit) {
        // Not keyed on the camera, so the last message stays shown after a step until the new
        // stream reports one.
        val message = remember { mutableStateOf<String?>(null) }
        // Keyed on the camera, so the banner reappears whenever the camera changes.
        val showInfo = remember(camera.id) { mutableStateOf(true) }
        val focusRequester = remember { FocusRequester() }
        BackHandler(onBack = onBack)
        // Focus is requested again on every camera change so the key handler keeps receiving
        // Up/Down.
        LaunchedEffect(camera.id) {
            focusRequester.requestFocus()
        }
        val colors = TvTheme.colors()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .focusRequester(focusRequester)
                .onKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                    // Only KeyDown reaches here, so one press steps once. Up goes back one camera
                    // and Down goes forward.
                    when (event.key) {
                        Key.DirectionUp -> {
                            showInfo.value = true
                            onStep(-1)
                            true
                        }
                        Key.DirectionDown -> {
                            showInfo.value = true
                            onStep(1)
                            true
                        }
                        else -> false
                    }
                }
                .focusable()
                .swipeNavigation { step -> onStep(step) }
                .clickable { showInfo.value = !showInfo.value },
            contentAlignment = Alignment.TopStart,
        ) {
            // Keying on the id rebuilds the stream view for each camera instead of reusing the
            // previous camera's player state.
            key(camera.id) {
                CameraStreamView(camera, true, false, { message.value = it }, Modifier.fillMaxSize())
            }
            if (showInfo.value) {
                Row(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(24.dp)
                        .clip(TvShapes.pill)
                        .background(colors.surface.copy(alpha = 0.85f))
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        Modifier
                            .size(10.dp)
                            .clip(TvShapes.pill)
                            .background(Color(0xFFE53935))
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        camera.name.ifEmpty { "Camera" },
                        color = colors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        "Up / Down: next camera   Back: all cameras",
                        color = colors.textSecondary,
                        fontSize = 14.sp,
                    )
                }
            }
            val text = message.value
            if (text != null) {
                Text(
                    text,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .clip(TvShapes.card)
                        .background(Color.Black.copy(alpha = 0.6f))
                        .padding(16.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                )
            }
        }
    }

    /** Reports a finished vertical swipe to [onSwipe]: 1 for up, -1 for down. */
    fun Modifier.swipeNavigation(onSwipe: (Int) -> Unit): Modifier = composed {
        val dragTotal = remember { mutableFloatStateOf(0f) }
        pointerInput(onSwipe) {
            // A net upward drag (negative total) reports 1 and a net downward drag reports -1. A
            // zero net drag reports nothing, and the total is reset after every drag.
            detectVerticalDragGestures(
                onDragEnd = {
                    if (dragTotal.floatValue != 0f) onSwipe(if (dragTotal.floatValue < 0f) 1 else -1)
                    dragTotal.floatValue = 0f
                },
            ) { _, dragAmount -> dragTotal.floatValue += dragAmount }
        }
    }
}
