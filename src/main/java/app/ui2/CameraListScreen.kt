package app.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.compose.AlertDialog
import app.compose.LaunchedEffect
import app.compose.collectAsState
import app.compose.rememberSaveable
import app.account.AccountSession
import app.feed.AppSettings2
import app.feed.Cam
import app.feed.CamCatalog
import app.feed.Camera
import app.feed.Channel
import app.feed.ChannelInfo2
import app.feed.ChannelTexts
import app.feed.AppPreferences
import app.feed.ContentType
import app.feed.DestinationCatalog
import app.feed.DiscoveredDevice
import app.feed.DropdownEnumOne
import app.feed.DropdownEnumTwo
import app.feed.FeedCatalogue
import app.feed.FeedConfig
import app.feed.LanguageEntry
import app.feed.LanguageSection
import app.feed.LiveTv
import app.feed.Page
import app.feed.PageEntry
import app.feed.Place
import app.feed.Playlist
import app.feed.Programme
import app.feed.ReleaseInfo
import app.feed.ScreenLayoutStore
import app.feed.ScreenSlot
import app.feed.SectionKind
import app.feed.SectionSettings
import app.feed.StyleKey
import app.feed.WeatherSettings
import app.links.WebLinks
import app.player.CameraStreamView
import app.settings.ShowSettingsState
import app.ui.ActionLambda
import app.ui.ClickHandler
import app.ui.ClockFace
import app.ui.KeyBindingsDialog
import app.ui.ScreenLambda
import app.ui.SettingsContent
import app.ui.SleepTimerDialog
import app.ui.StartupLogoDialog
import app.ui.SwitchDialog
import app.ui3.AppHelper
import app.urls.FeedUrls
import app.util.changeIcon
import app.util.observeAsState
import app.widgets.BottomStatusBar
import coil3.compose.AsyncImage
import data.sponsors.Sponsor
import games.ComposeContentLambda
import java.net.URL
import java.net.URLEncoder
import java.text.DateFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.internal.ComposableLambda
import app.account.Post
import app.feed.OnvifScheme
import app.ui2.CameraListScreen.SetPicker
import app.ui2.CameraListScreen.SettingRow
import app.ui2.CameraListScreen.SettingsScreen
import app.ui2.CameraListScreen.isTelevision
import app.ui2.CameraListScreen.rememberIsTouchDevice

object CameraListScreen {

    @JvmField
    var currentLanguage: String = "Urdu"

    @JvmField
    var selectedEdition: String? = null

    @JvmField
    var selectedLanguage: String? = null

    /**
     * Draws the rows of the news customise panel without a container of its own, so the Column in
     * ReadingOptionsPanel stacks the title, hint, rows and button one under another.
     */
    @Composable
    fun CustomizeNewsScreen() {
        // Collected as state, so a change to boxChoices recomposes every row below with its new
        // label.
        val choices by ShowSettingsState.boxChoices.collectAsState()

        Text("Customize News screen", fontWeight = FontWeight.SemiBold)

        // The hint follows rememberIsTouchDevice, so leanback devices get the OK-button wording
        // and every other device gets the tap wording.
        val touchHint = if (rememberIsTouchDevice()) {
            "Tap a spot to change what it shows."
        } else {
            "Press OK on a spot to change what it shows."
        }
        Text(touchHint, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)

        // One row per PageEntry value, in declaration order. The value shown is
        // choices.categoryFor(box), and a click asks ShowSettingsState.cycleChoice to move that
        // box on; any new label arrives through the collected choices, not through this lambda.
        PageEntry.entries.forEach { box ->
            SettingRow(box.label, choices.categoryFor(box).label) {
                ShowSettingsState.cycleChoice(box)
            }
        }

        // The bottom line row works the same way, but it reads choices.bottomBarTab and changes it
        // through cycleBottomLine.
        SettingRow("Bottom line", choices.bottomBarTab.label) {
            ShowSettingsState.cycleBottomLine()
        }

        // Reset leaves the work to ShowSettingsState.reset; the rows show whatever it stores on
        // the next recomposition.
        TextButton(
            onClick = { ShowSettingsState.reset() },
            modifier = Modifier.focusHighlight(),
        ) {
            Text("Reset")
        }
    }

    /**
     * Shows one Post as a rounded card, with each nullable callback controlling one affordance. A
     * null onOpen leaves the card unclickable and drops the read-and-reply hint, and a null
     * onOpenRealPost hides the Open post button. Delete appears only when fromPageSuggestion is
     * true, and even then onDelete runs only after the confirmation dialog.
     */
    @Composable
    fun NewsItemCard(
        item: Post,
        fromPageSuggestion: Boolean,
        onOpen: (() -> Unit)?,
        onDelete: () -> Unit,
        onOpenRealPost: (() -> Unit)?,
    ) {
        // showCaptcha drives only the delete confirmation dialog below; it belongs to this card,
        // so a dialog open on one card has no effect on the others.
        var showCaptcha by remember { mutableStateOf(false) }

        // clickable is added through then only when onOpen is not null, so a card without an
        // action is not a click target, while focusHighlight and the background are applied either
        // way.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .focusHighlight(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
                .then(if (onOpen != null) Modifier.clickable(onClick = onOpen) else Modifier)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null or blank author name falls back to a fixed viewer label, so the heading
                // row never renders empty.
                Text(
                    text = item.name.orEmpty().ifBlank { "Acme TV viewer" },
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.SemiBold,
                )

                // The time appears only when createdAt is set; DateFormat formats it in the
                // device's default locale, as a medium date with a short time.
                item.createdAt?.let {
                    Text(
                        text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            Text(
                text = item.text.orEmpty(),
                style = MaterialTheme.typography.bodyLarge,
            )

            // The action row holds the hint on the left, then a weighted Spacer that pushes
            // whichever buttons are present to the right edge.
            Row {
                if (onOpen != null) {
                    Text("Open to read and reply", color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall)
                }

                Spacer(Modifier.weight(1f))

                if (onOpenRealPost != null) {
                    TextButton(
                        onClick = onOpenRealPost,
                        modifier = Modifier.focusHighlight(),
                    ) {
                        Text("Open post")
                    }
                }

                // Delete only toggles the dialog, so a mistaken press can still be cancelled;
                // onDelete runs only from the dialog's confirm button.
                if (fromPageSuggestion) {
                    TextButton(
                        onClick = { showCaptcha = !showCaptcha },
                        modifier = Modifier.focusHighlight(),
                    ) {
                        Text("Delete")
                    }
                }
            }
        }

        // Confirm closes the dialog before calling onDelete, so the dialog is gone even if
        // onDelete removes this card from its list; Cancel and a tap outside only close it.
        if (showCaptcha) {
            AlertDialog(
                onDismissRequest = { showCaptcha = false },
                confirmButton = {
                    TextButton(onClick = {
                        showCaptcha = false
                        onDelete()
                    }) {
                        Text("Delete")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showCaptcha = false }) {
                        Text("Cancel")
                    }
                },
                title = { Text("Delete this post?") },
            )
        }
    }

    /**
     * Shows a bundled HTML page full screen in a WebView, sets the current theme colours on it as
     * CSS custom properties after each page load, and keeps a status strip along the bottom. Back
     * steps back through the WebView's history while it has any, and otherwise calls onClose; a
     * page calling window.close also closes the dialog. The WebView is held in state so that both
     * Back and the dispose step can reach it.
     */
    @Composable
    fun ThemeWebViewDialog(onClose: () -> Unit) {
        val context = LocalContext.current
        // rememberUpdatedState lets the WebChromeClient and the BackHandler, which are each
        // created once, call whatever onClose the latest composition passed in.
        val currentOnClose by rememberUpdatedState(onClose)
        var webView by remember { mutableStateOf<WebView?>(null) }

        // remember runs the leanback check once instead of on every recomposition; TV gets a
        // taller 52dp strip and other devices 36dp.
        val isTv = remember { isTelevision(context) }
        val previewHeight = if (isTv) 52.dp else 36.dp

        // varValues maps each CSS variable name to a #RRGGBB string from toHexColor, so any alpha
        // in the theme colours is dropped. mapOf keeps insertion order, so the script sets the
        // variables in the order they are listed; --focus reuses the accent colour.
        val t = ThemeManager.currentTheme()
        val varValues = mapOf(
            "--bg" to t.background.toHexColor(),
            "--bg2" to t.panel.toHexColor(),
            "--card" to t.surface.toHexColor(),
            "--card2" to t.surfaceVariant.toHexColor(),
            "--line" to t.border.toHexColor(),
            "--text" to t.onBackground.toHexColor(),
            "--muted" to t.muted.toHexColor(),
            "--accent" to t.accent.toHexColor(),
            "--accent2" to t.secondary.toHexColor(),
            "--focus" to t.accent.toHexColor(),
            "--glow" to run {
                // --glow splits the accent's ARGB int into its three colour channels and adds a
                // fixed 0.35 alpha. For example, an accent of 0xFF3366CC gives r=51, g=102, b=204
                // and the value rgba(51,102,204,0.35).
                val c = t.accent.toArgb()
                val r = (c shr 16) and 0xFF
                val g = (c shr 8) and 0xFF
                val b = c and 0xFF
                "rgba($r,$g,$b,0.35)"
            },
        )
        // Script that copies the theme colours into CSS variables of the loaded page
        val injectJs = buildString {
            // The script is an immediately invoked function that writes each variable onto the
            // root element's inline style, one s.setProperty call per map entry, such as
            // s.setProperty('--bg','#101010'); because the values are inline, they win over the
            // same variables declared in the page's stylesheets.
            append("(function(){var s=document.documentElement.style;")
            append(varValues.entries.joinToString("") { (k, v) -> "s.setProperty('$k','$v');" })
            append("})();")
        }

        // Back first walks the WebView's own history, so links followed inside the page are undone
        // one at a time before the dialog closes. A null view, before the factory has run or after
        // dispose, closes the dialog straight away.
        BackHandler {
            val view = webView
            if (view != null && view.canGoBack()) {
                view.goBack()
            } else {
                currentOnClose()
            }
        }

        // Keyed on Unit, so it runs once; when the dialog leaves composition the WebView is
        // destroyed and the state is cleared, so Back can no longer reach a destroyed view.
        DisposableEffect(Unit) {
            onDispose {
                webView?.destroy()
                webView = null
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeManager.currentTheme().background, RectangleShape),
        ) {
            // The factory runs once per AndroidView, so the clients below capture injectJs as it
            // was built in that first composition. A later theme change builds a new string, but
            // the installed client goes on using the first one until the view is created again.
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        settings.javaScriptEnabled = true
                        webViewClient = object : WebViewClient() {
                            // onPageFinished fires for every load in this view, so pages reached
                            // by navigation also get the theme variables.
                            override fun onPageFinished(view: WebView?, url: String?) {
                                view?.evaluateJavascript(injectJs, null)
                            }
                        }
                        // onCloseWindow is how a page's window.close reaches the app; it closes
                        // the dialog through the latest onClose.
                        webChromeClient = object : WebChromeClient() {
                            override fun onCloseWindow(window: WebView?) {
                                currentOnClose()
                            }
                        }
                        isFocusable = true
                        // On TV the view takes focus at once so the remote's keys go to the page;
                        // touch devices leave focus where it is.
                        if (isTv) {
                            requestFocus()
                        }
                        val url = "file:///android_asset/ui2_web/entry.html#wv-hide-collected&edition=front"
                        loadUrl(url)
                        // Storing the view in state gives BackHandler and the dispose step a
                        // handle to it; this happens inside apply, after loadUrl has been called.
                        webView = this
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = previewHeight),
            )

            // The WebView keeps bottom padding equal to this strip's height, so the two never
            // overlap. bottomInset is previewHeight minus 36dp, which is 0dp on touch devices and
            // 16dp on TV.
            BottomStatusBar(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(previewHeight),
                true,
                showBack = true,
                bottomInset = previewHeight - 36.dp,
            )
        }
    }

    /**
     * Wraps ReadingOptionsPanel in a dialog. usePlatformDefaultWidth is turned off, so the panel's
     * own widthIn(max = 640.dp) and padding decide its width, and a dismiss request outside the
     * panel calls onDone.
     */
    @Composable
    fun ReadingOptionsDialog(
        option: NavTab,
        onDone: () -> Unit,
        state: TileRef? = null,
        onHighlights: (() -> Unit)? = null,
    ) {
        Dialog(
            onDismissRequest = onDone,
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            ReadingOptionsPanel(option, onDone, state, onHighlights)
        }
    }


    /**
     * SettingsDialog takes the composer and three flag words as arguments: changed and changed1
     * carry the change flags of the first ten parameters and of the rest, and defaultsMask marks
     * onHelp and onAbout as taking their defaults. It opens a restart group, fills in the flags
     * the caller left unknown, and then either runs the body or skips to the group's end. The body
     * shows at most one dialog: the first sub-dialog whose remembered flag is set, else the main
     * settings dialog. Every exit closes the restart group and registers a SettingsDialogRestart,
     * so the composer can call this method again with the same arguments.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalComposeApi::class)
    fun SettingsDialog(
        currentSource:    String,
        provider:         String,
        onProviderChange: (String) -> Unit,
        playlists:        List<Playlist>,
        onSelectPlaylist: (String) -> Unit,
        onAddPlaylist:    (String, String) -> Unit,
        onRemovePlaylist: (String) -> Unit,
        loadCatalogue:    (String) -> Unit,
        countries:        List<ChannelInfo2>,
        languages:        List<String>,
        selectedLanguages: Set<String>,
        onLanguagesChange: (Set<String>) -> Unit,
        cricketEnabled:   Boolean,
        onShowMtaChange:  (Boolean) -> Unit,
        onHelp:           (() -> Unit)?,
        onDismiss:        () -> Unit,
        onSave:           (String) -> Unit,
        onAbout:          (() -> Unit)?,
        composer:         Composer,
        changed:          Int,
        changed1:         Int,
        defaultsMask:     Int,
    ) {
        // Every path below calls endRestartGroup before it returns, which is what this start
        // requires; a return that skipped that call would leave the group unbalanced.
        composer.startRestartGroup(438190806)

        // Change flags for the first ten parameters
        var dirtyA = changed
        // Parameter k of this mask owns bits 3k to 3k+2. When both of its flag bits are zero in
        // changed, they are filled from composer.changed or composer.changedInstance: 4 shifted
        // left by 3k on true, 2 shifted left by 3k on false. For playlists, k is 3, so the values
        // are 2048 or 1024 under the mask 3072. Flags already set in changed are kept as given.
        if ((changed and 6) == 0) dirtyA = dirtyA or
            if (composer.changed(currentSource)) 4 else 2
        if ((changed and 48) == 0) dirtyA = dirtyA or
            if (composer.changed(provider)) 32 else 16
        if ((changed and 384) == 0) dirtyA = dirtyA or
            if (composer.changedInstance(onProviderChange)) 256 else 128
        if ((changed and 3072) == 0) dirtyA = dirtyA or
            if (composer.changedInstance(playlists)) 2048 else 1024
        if ((changed and 24576) == 0) dirtyA = dirtyA or
            if (composer.changedInstance(onSelectPlaylist)) 16384 else 8192
        if ((changed and 196608) == 0) dirtyA = dirtyA or
            if (composer.changedInstance(onAddPlaylist)) 131072 else 65536
        if ((changed and 1572864) == 0) dirtyA = dirtyA or
            if (composer.changedInstance(onRemovePlaylist)) 1048576 else 524288
        if ((changed and 12582912) == 0) dirtyA = dirtyA or
            if (composer.changedInstance(loadCatalogue)) 8388608 else 4194304
        if ((changed and 100663296) == 0) dirtyA = dirtyA or
            if (composer.changedInstance(countries)) 67108864 else 33554432
        if ((changed and 805306368) == 0) dirtyA = dirtyA or
            if (composer.changedInstance(languages)) 536870912 else 268435456

        // Change flags for the remaining parameters; defaulted ones count as static
        var dirtyB = changed1
        if ((changed1 and 6) == 0) dirtyB = dirtyB or
            if (composer.changedInstance(selectedLanguages)) 4 else 2
        if ((changed1 and 48) == 0) dirtyB = dirtyB or
            if (composer.changedInstance(onLanguagesChange)) 32 else 16
        if ((changed1 and 384) == 0) dirtyB = dirtyB or
            // cricketEnabled is the only Boolean parameter and the only one checked with
            // changed(Boolean) rather than changedInstance.
            if (composer.changed(cricketEnabled)) 256 else 128
        if ((changed1 and 3072) == 0) dirtyB = dirtyB or
            if (composer.changedInstance(onShowMtaChange)) 2048 else 1024
        if ((defaultsMask and 16384) != 0) dirtyB = dirtyB or 24576
        else if ((changed1 and 24576) == 0) dirtyB = dirtyB or
            if (composer.changedInstance(onHelp)) 16384 else 8192
        if ((changed1 and 196608) == 0) dirtyB = dirtyB or
            if (composer.changedInstance(onDismiss)) 131072 else 65536
        if ((changed1 and 1572864) == 0) dirtyB = dirtyB or
            if (composer.changedInstance(onSave)) 1048576 else 524288
        if ((defaultsMask and 131072) != 0) dirtyB = dirtyB or 12582912
        else if ((changed1 and 12582912) == 0) dirtyB = dirtyB or
            if (composer.changedInstance(onAbout)) 8388608 else 4194304

        // The body runs only when shouldExecute agrees, given the two masked comparisons of dirtyA
        // and dirtyB and bit 0 of dirtyA. Otherwise the else branch at the end keeps what was
        // composed last time.
        if (composer.shouldExecute(
                (dirtyA and 306783379) != 306783378 || (dirtyB and 4793491) != 4793490,
                dirtyA and 1
            )
        ) {
            // Composer.Empty is what rememberedValue returns for a slot that has never been
            // written, so every identity check against emptyValue below marks the first run of
            // that slot.
            val emptyValue = Composer.Empty
            // With bit 14 of defaultsMask set, onHelp is ignored and a SettingsActionLambda(22) is
            // used instead. It is built only when rememberedValue() returns emptyValue and is then
            // passed to updateRememberedValue. The same applies to onAbout with bit 17 below.
            val helpLam = if ((defaultsMask and 16384) != 0) {
                // Each rememberedValue call reads the next slot in order, so the reads below must
                // happen in the same order on every run. Inserting, removing or reordering one
                // read moves every later slot onto a value of another type, and the casts that
                // follow then fail.
                var defaultHelp = composer.rememberedValue()
                if (defaultHelp === emptyValue) {
                    defaultHelp = SettingsActionLambda(22)
                    composer.updateRememberedValue(defaultHelp)
                }
                defaultHelp as () -> Unit
            } else {
                onHelp
            }
            val aboutLam = if ((defaultsMask and 131072) != 0) {
                var defaultAbout = composer.rememberedValue()
                if (defaultAbout === emptyValue) {
                    defaultAbout = SettingsActionLambda(22)
                    composer.updateRememberedValue(defaultAbout)
                }
                defaultAbout as () -> Unit
            } else {
                onAbout
            }
            // consume reads the composition local directly, giving the same value
            // LocalContext.current gives inside a composable.
            val appContext = composer.consume(
                LocalContext
            ) as Context

            // Four-part version names are shown as "x.y.z test n"
            var versionName = composer.rememberedValue()
            if (versionName === emptyValue) {
                // Any Throwable from the package lookup, including the name-not-found case,
                // becomes null instead of ending the composition.
                val rawVersion = try {
                    appContext.packageManager
                        .getPackageInfo(appContext.packageName, 0)
                        .versionName
                } catch (anyThrown: Throwable) {
                    null
                }
                versionName = if (rawVersion != null) {
                    val parts = rawVersion.split(".")
                    if (parts.size == 4) {
                        parts.take(3).joinToString(".") + " test " + parts[3]
                    } else {
                        rawVersion
                    }
                } else {
                    null
                }
                composer.updateRememberedValue(versionName)
            }
            // The cast is to a nullable String because the slot holds null when no version name
            // was found.
            val appVersion = versionName as String?

            var showOverlayInit = composer.rememberedValue()
            if (showOverlayInit === emptyValue) {
                showOverlayInit = SettingsActionLambda(19)
                composer.updateRememberedValue(showOverlayInit)
            }
            // rememberSaveable with no inputs keeps each state across activity recreation. The
            // factory stored in the slot just before it supplies the initial value, and the same
            // pair of slots repeats for every flag below.
            val showOverlay = rememberSaveable(
                arrayOf<Any>(), null, showOverlayInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var showTimerInit = composer.rememberedValue()
            if (showTimerInit === emptyValue) {
                showTimerInit = SettingsActionLambda(20)
                composer.updateRememberedValue(showTimerInit)
            }
            val showTimer = rememberSaveable(
                arrayOf<Any>(), null, showTimerInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var showSettingsDialogInit = composer.rememberedValue()
            if (showSettingsDialogInit === emptyValue) {
                showSettingsDialogInit = SettingsActionLambda(21)
                composer.updateRememberedValue(showSettingsDialogInit)
            }
            val showSettingsDialog = rememberSaveable(
                arrayOf<Any>(), null, showSettingsDialogInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var showSearchDialogInit = composer.rememberedValue()
            if (showSearchDialogInit === emptyValue) {
                showSearchDialogInit = SettingsActionLambda(23)
                composer.updateRememberedValue(showSearchDialogInit)
            }
            val showSearchDialog = rememberSaveable(
                arrayOf<Any>(), null, showSearchDialogInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var showaddocessDialogInit = composer.rememberedValue()
            if (showaddocessDialogInit === emptyValue) {
                showaddocessDialogInit = SettingsActionLambda(24)
                composer.updateRememberedValue(showaddocessDialogInit)
            }
            val showaddocessDialog = rememberSaveable(
                arrayOf<Any>(), null, showaddocessDialogInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var showSearchResultsInit = composer.rememberedValue()
            if (showSearchResultsInit === emptyValue) {
                showSearchResultsInit = SettingsActionLambda(26)
                composer.updateRememberedValue(showSearchResultsInit)
            }
            val showSearchResults = rememberSaveable(
                arrayOf<Any>(), null, showSearchResultsInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var sessionSlot = composer.rememberedValue()
            if (sessionSlot === emptyValue) {
                // getInstance is reached only on the path where rememberedValue() returns
                // emptyValue; otherwise the session stored earlier is reused.
                sessionSlot = AccountSession.get(appContext)
                composer.updateRememberedValue(sessionSlot)
            }
            val authSession = sessionSlot as AccountSession
            // authState is collected from the session's user and handed to SettingsScreenContent
            // for the main dialog.
            val authState = collectAsState(authSession.user, composer)

            var showSkinPickerInit = composer.rememberedValue()
            if (showSkinPickerInit === emptyValue) {
                showSkinPickerInit = SettingsActionLambda(27)
                composer.updateRememberedValue(showSkinPickerInit)
            }
            val showSkinPicker = rememberSaveable(
                arrayOf<Any>(), null, showSkinPickerInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var showThemePickerInit = composer.rememberedValue()
            if (showThemePickerInit === emptyValue) {
                showThemePickerInit = SettingsActionLambda(28)
                composer.updateRememberedValue(showThemePickerInit)
            }
            val showThemePicker = rememberSaveable(
                arrayOf<Any>(), null, showThemePickerInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var showaddlocessDialogInit = composer.rememberedValue()
            if (showaddlocessDialogInit === emptyValue) {
                showaddlocessDialogInit = SettingsActionLambda(25)
                composer.updateRememberedValue(showaddlocessDialogInit)
            }
            val showaddlocessDialog = rememberSaveable(
                arrayOf<Any>(), null, showaddlocessDialogInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var showSwitchDialogInit = composer.rememberedValue()
            if (showSwitchDialogInit === emptyValue) {
                showSwitchDialogInit = SettingsActionLambda(29)
                composer.updateRememberedValue(showSwitchDialogInit)
            }
            val showSwitchDialog = rememberSaveable(
                arrayOf<Any>(), null, showSwitchDialogInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var showSleepTimerDialogInit = composer.rememberedValue()
            if (showSleepTimerDialogInit === emptyValue) {
                showSleepTimerDialogInit = DefaultFactory(0)
                composer.updateRememberedValue(showSleepTimerDialogInit)
            }
            val showSleepTimerDialog = rememberSaveable(
                arrayOf<Any>(), null, showSleepTimerDialogInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var showKeyBindingsDialogInit = composer.rememberedValue()
            if (showKeyBindingsDialogInit === emptyValue) {
                showKeyBindingsDialogInit = DefaultFactory(1)
                composer.updateRememberedValue(showKeyBindingsDialogInit)
            }
            val showKeyBindingsDialog = rememberSaveable(
                arrayOf<Any>(), null, showKeyBindingsDialogInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var startupLogoInit = composer.rememberedValue()
            if (startupLogoInit === emptyValue) {
                startupLogoInit = DefaultFactory(3)
                composer.updateRememberedValue(startupLogoInit)
            }
            val startupLogo = rememberSaveable(
                arrayOf<Any>(), null, startupLogoInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var nameplateInit = composer.rememberedValue()
            if (nameplateInit === emptyValue) {
                nameplateInit = SettingsActionLambda(16)
                composer.updateRememberedValue(nameplateInit)
            }
            val nameplate = rememberSaveable(
                arrayOf<Any>(), null, nameplateInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            var clicksPerChannelInit = composer.rememberedValue()
            if (clicksPerChannelInit === emptyValue) {
                clicksPerChannelInit = SettingsActionLambda(17)
                composer.updateRememberedValue(clicksPerChannelInit)
            }
            // Unlike the other flags, this one holds an Int. Any nonzero value opens the
            // clicks-per-channel dialog, and only the value 2 sets that dialog's last argument to
            // true.
            val clicksPerChannel = rememberSaveable(
                arrayOf<Any>(), null, clicksPerChannelInit as () -> Any?, composer, 0, 6
            ) as MutableState<Int>

            // An open sub-dialog replaces the settings dialog
            if (clicksPerChannel.value != 0) {
                // The branches are tested in a fixed order and each one returns after drawing its
                // dialog, so the order sets priority. For example, with showSleepTimerDialog and
                // showTimer both true, only the sleep timer dialog shows; the languages list from
                // showTimer takes over once the sleep timer flag is cleared.
                composer.startReplaceGroup(1739014190)
                // This pattern repeats in every branch below. The stored action is replaced when
                // changed(clicksPerChannel) is true or the slot still holds emptyValue; otherwise
                // the earlier action is reused.
                val stateChanged = composer.changed(clicksPerChannel)
                var dismissLam = composer.rememberedValue()
                if (stateChanged || dismissLam === emptyValue) {
                    // The stored action wraps this state object. changed(clicksPerChannel) is true
                    // when the slot's earlier state object is not equal to this one, and that is
                    // when a new wrapper is built.
                    dismissLam = ResetStateAction2(clicksPerChannel, 24)
                    composer.updateRememberedValue(dismissLam)
                }
                TvScreens.ClicksPerChannelDialog(
                    0, 0, composer,
                    dismissLam as () -> Unit,
                    clicksPerChannel.value == 2
                )
                composer.endReplaceGroup()
                // When endRestartGroup returns null, no restart object is built and the method
                // simply returns.
                // Each branch passes a different final index, from 0 here up to 16 for the main
                // dialog.
                val ourScope = composer.endRestartGroup() ?: return
                // The restart object gets helpLam and aboutLam, the values after the defaults were
                // applied, together with the original flag words, so a later call starts from the
                // same inputs as this one.
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 0
                ))
                // Returning here keeps the main settings dialog and every later branch out of this
                // composition while the sub-dialog is open.
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showSleepTimerDialog.value }
                as Boolean) {
                // Before reaching this branch, the test opened and closed an empty group under the
                // shared key, and then read the flag. Each else branch that ends a chain emits
                // that same empty group once more.
                composer.startReplaceGroup(1739130657)
                val stateChanged = composer.changed(showSleepTimerDialog)
                var sleepTimerAction = composer.rememberedValue()
                if (stateChanged || sleepTimerAction === emptyValue) {
                    sleepTimerAction = ResetStateAction2(showSleepTimerDialog, 25)
                    composer.updateRememberedValue(sleepTimerAction)
                }
                SleepTimerDialog(sleepTimerAction as () -> Unit, composer, 0)
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 1
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showKeyBindingsDialog.value }
                as Boolean) {
                composer.startReplaceGroup(1739261570)
                val stateChanged = composer.changed(showKeyBindingsDialog)
                var keyBindingsAction = composer.rememberedValue()
                if (stateChanged || keyBindingsAction === emptyValue) {
                    keyBindingsAction = ResetStateAction2(showKeyBindingsDialog, 26)
                    composer.updateRememberedValue(keyBindingsAction)
                }
                KeyBindingsDialog(keyBindingsAction as () -> Unit, composer, 0)
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 2
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); startupLogo.value }
                as Boolean) {
                composer.startReplaceGroup(1739401411)
                // (dirtyB and 458752) == 131072 holds only when the onDismiss group is exactly 4.
                // A group of 2, or of 6 (both flag bits), leaves the stored callback in place
                // unless changed(startupLogo) is true.
                val dirtyC = composer.changed(startupLogo) or
                        ((dirtyB and 458752) == 131072)
                var dismissLam = composer.rememberedValue()
                if (dirtyC || dismissLam === emptyValue) {
                    // ScreenCallbacks2 is built around onDismiss and the startupLogo state, and it
                    // reaches the dialog as its ClockFace callback.
                    dismissLam = ScreenCallbacks2(onDismiss, startupLogo as MutableState<Any?>, 2)
                    composer.updateRememberedValue(dismissLam)
                }
                val stateChanged = composer.changed(startupLogo)
                var closeAction = composer.rememberedValue()
                if (stateChanged || closeAction === emptyValue) {
                    closeAction = ResetStateAction2(startupLogo, 27)
                    composer.updateRememberedValue(closeAction)
                }
                StartupLogoDialog(
                    0, composer,
                    closeAction as () -> Unit,
                    dismissLam as (ClockFace) -> Unit
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 3
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844);
                    endReplaceGroup(); nameplate.value } as Boolean) {
                composer.startReplaceGroup(1739904355)
                // True only when the onAbout group of dirtyB holds exactly its changed value, 4
                // shifted left by 21. Together with an empty slot, this decides when the
                // ClickHandler is rebuilt.
                val dirtyC = (dirtyB and 29360128) == 8388608
                var onDismissAction = composer.rememberedValue()
                if (dirtyC || onDismissAction === emptyValue) {
                    // A null aboutLam becomes an empty lambda, so ClickHandler always receives an
                    // action it can call.
                    onDismissAction = ClickHandler(6, aboutLam ?: {})
                    composer.updateRememberedValue(onDismissAction)
                }
                val stateChanged = composer.changed(nameplate)
                var closeAction = composer.rememberedValue()
                if (stateChanged || closeAction === emptyValue) {
                    closeAction = ResetStateAction2(nameplate, 28)
                    composer.updateRememberedValue(closeAction)
                }
                SwitchDialog(
                    0, composer,
                    closeAction as () -> Unit,
                    onDismissAction as (String) -> Unit
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 4
                ))
                return

            } else {
                composer.startReplaceGroup(1733856844)
                composer.endReplaceGroup()
            }

            var showGenericAddDialogInit = composer.rememberedValue()
            if (showGenericAddDialogInit === emptyValue) {
                showGenericAddDialogInit = SettingsActionLambda(18)
                composer.updateRememberedValue(showGenericAddDialogInit)
            }
            val showGenericAddDialog = rememberSaveable(
                arrayOf<Any>(), null, showGenericAddDialogInit as () -> Any?, composer, 0, 6
            ) as MutableState<Boolean>
            // The FocusRequester and the one-off effect are created again each time this branch is
            // entered, because the replace group's slots are dropped while it is not composed.
            if (showGenericAddDialog.value) {
                composer.startReplaceGroup(1740263459)
                val focusSlot = composer.rememberedValue()
                val focusRequester = (
                    if (focusSlot === emptyValue) FocusRequester().also { composer.updateRememberedValue(it) } else focusSlot
                    ) as FocusRequester
                val stateChanged = composer.changed(showGenericAddDialog)
                var dismissLam = composer.rememberedValue()
                if (stateChanged || dismissLam === emptyValue) {
                    dismissLam = ResetStateAction2(showGenericAddDialog, 29)
                    composer.updateRememberedValue(dismissLam)
                }
                // composableLambda keeps one lambda instance per key within this group and swaps
                // in the new body on each call, so the dialog sees the same lambda objects across
                // recompositions.
                AlertDialog(
                    dismissLam as () -> Unit,
                    composableLambda(composer, -1613385208, true, ListItemContent2(showGenericAddDialog, helpLam)),
                    null,
                    composableLambda(composer, 1892774410, true, ComposeContentLambda(7, showGenericAddDialog, focusRequester)),
                    TvScreens.contentSlot100,
                    TvScreens.contentSlot101,
                    null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 0, 16276
                )
                var focusEffect = composer.rememberedValue()
                if (focusEffect === emptyValue) {
                    focusEffect = CoroutineEffectLambda(focusRequester, null)
                    composer.updateRememberedValue(focusEffect)
                }
                // Keyed on Unit, the effect runs once each time this branch enters composition and
                // is cancelled when the branch leaves it.
                LaunchedEffect(Unit, focusEffect as Function2<Any?, Any?, Any?>, composer, 0)
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 5
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showSwitchDialog.value }
                as Boolean) {
                composer.startReplaceGroup(1741342972)
                val stateChanged = composer.changed(showSwitchDialog)
                var switchAction = composer.rememberedValue()
                if (stateChanged || switchAction === emptyValue) {
                    switchAction = FlowCollectAction(showSwitchDialog, 0)
                    composer.updateRememberedValue(switchAction)
                }
                ThemeSettings.themeDialog(
                    switchAction as () -> Unit, composer, 0
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 6
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showaddlocessDialog.value }
                as Boolean) {
                composer.startReplaceGroup(1741445303)
                val stateChanged = composer.changed(showaddlocessDialog)
                var textInputAction = composer.rememberedValue()
                if (stateChanged || textInputAction === emptyValue) {
                    textInputAction = FlowCollectAction(showaddlocessDialog, 1)
                    composer.updateRememberedValue(textInputAction)
                }
                TextInputDialog(
                    textInputAction as () -> Unit, composer, 0
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 7
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showSkinPicker.value }
                as Boolean) {
                composer.startReplaceGroup(1741562731)
                // True only when the onAddPlaylist group of dirtyA holds exactly its changed
                // value, 4 shifted left by 15.
                val dirtyC = (dirtyA and 458752) == 131072
                var addAction = composer.rememberedValue()
                if (dirtyC || addAction === emptyValue) {
                    addAction = ScreenLambda(15, onAddPlaylist)
                    composer.updateRememberedValue(addAction)
                }
                val stateChanged = composer.changed(showSkinPicker)
                var closeAction = composer.rememberedValue()
                if (stateChanged || closeAction === emptyValue) {
                    closeAction = FlowCollectAction(showSkinPicker, 2)
                    composer.updateRememberedValue(closeAction)
                }
                // The last argument moves the flags of playlists (bits 9 to 11) and of
                // loadCatalogue (bits 21 to 23) into the places of the callee's first and second
                // parameters, keeping the two upper bits of each group.
                TvScreens.PlaylistCatalogueDialog(
                    playlists, loadCatalogue, addAction as (String, String) -> Unit,
                    closeAction as () -> Unit,
                    composer, (dirtyA shr 9 and 14) or (dirtyA shr 18 and 112)
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 8
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showThemePicker.value }
                as Boolean) {
                composer.startReplaceGroup(1741837577)

                // First "Playlist N" name, from the list size plus one, that no playlist uses yet
                var idx = playlists.size + 1
                // The search starts at size + 1 and steps past names already taken. For example,
                // with two playlists named Playlist 3 and Playlist 4, idx tries 3, then 4, and
                // settles on Playlist 5.
                while (playlists.any { it.name == "Playlist $idx" }) idx++
                val dirtyC = "Playlist $idx"

                val stateChanged = composer.changed(showThemePicker)
                var closeAction = composer.rememberedValue()
                if (stateChanged || closeAction === emptyValue) {
                    closeAction = FlowCollectAction(showThemePicker, 3)
                    composer.updateRememberedValue(closeAction)
                }
                // dirtyA shr 9 and 896 moves the onAddPlaylist flags (bits 15 to 17) into the
                // callee's third parameter group (bits 6 to 8), keeping its two upper bits.
                addPlaylistDialog(
                    dirtyC, closeAction as () -> Unit,
                    onAddPlaylist, composer, dirtyA shr 9 and 896
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 9
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showSettingsDialog.value }
                as Boolean) {
                composer.startReplaceGroup(1742057522)
                val stateChanged = composer.changed(showSettingsDialog)
                var onPermissionsKeyBindingsBtn = composer.rememberedValue()
                if (stateChanged || onPermissionsKeyBindingsBtn === emptyValue) {
                    onPermissionsKeyBindingsBtn = FlowCollectAction(showSettingsDialog, 4)
                    composer.updateRememberedValue(onPermissionsKeyBindingsBtn)
                }
                ResultListComponent.permissionGate(
                    onPermissionsKeyBindingsBtn as () -> Unit, composer, 0
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 10
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showaddocessDialog.value }
                as Boolean) {
                composer.startReplaceGroup(1742174671)
                val stateChanged = composer.changed(showaddocessDialog)
                var onFolderPickedTxtImport = composer.rememberedValue()
                if (stateChanged || onFolderPickedTxtImport === emptyValue) {
                    onFolderPickedTxtImport = FlowCollectAction(showaddocessDialog, 5)
                    composer.updateRememberedValue(onFolderPickedTxtImport)
                }
                TvScreens.AccessDialog(
                    onFolderPickedTxtImport as () -> Unit, composer, 0
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 11
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showSearchDialog.value }
                as Boolean) {
                composer.startReplaceGroup(1742293432)
                val stateChanged = composer.changed(showSearchDialog)
                var dismissAction = composer.rememberedValue()
                if (stateChanged || dismissAction === emptyValue) {
                    dismissAction = FlowCollectAction(showSearchDialog, 6)
                    composer.updateRememberedValue(dismissAction)
                }
                TvScreens.SearchDialog(
                    dismissAction as () -> Unit, composer, 0
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 12
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showSearchResults.value }
                as Boolean) {
                composer.startReplaceGroup(1742402552)
                val stateChanged = composer.changed(showSearchResults)
                var onRowMenuAction = composer.rememberedValue()
                if (stateChanged || onRowMenuAction === emptyValue) {
                    onRowMenuAction = FlowCollectAction(showSearchResults, 7)
                    composer.updateRememberedValue(onRowMenuAction)
                }
                TvScreens.SearchResultsDialog(
                    0, 1, composer, onRowMenuAction as () -> Unit, false
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 13
                ))
                return

            } else if (composer.run { startReplaceGroup(1733856844); endReplaceGroup(); showTimer.value }
                as Boolean) {
                composer.startReplaceGroup(1742518058)
                val stateChanged = composer.changed(showTimer)
                var closeAction = composer.rememberedValue()
                if (stateChanged || closeAction === emptyValue) {
                    closeAction = FlowCollectAction(showTimer, 8)
                    composer.updateRememberedValue(closeAction)
                }
                // The flag word passes languages to the callee's first parameter,
                // selectedLanguages to its second and onLanguagesChange to its fourth, each
                // keeping its two upper bits; closeAction, the third parameter, gets no flags.
                drawFilteredList(
                    languages,
                    selectedLanguages,
                    closeAction as () -> Unit,
                    onLanguagesChange,
                    composer,
                    (dirtyA shr 27 and 14) or (dirtyB shl 3 and 112) or (dirtyB shl 6 and 7168)
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 14
                ))
                return

            } else {
                composer.startReplaceGroup(1733856844)
                composer.endReplaceGroup()
            }

            // isMix is true only for one exact source id; the second mix id below is tested on its
            // own.
            val isMix = currentSource == "famelack:all"
            // mixCountries takes the first non-null of three values. The first is
            // FeedCatalogue.sourcesFor(currentSource). The second is every language section's
            // country when the source is the second mix id. The third is the names in countries
            // when isMix is true. Any other source without a catalogue entry leaves it null.
            val mixCountries = FeedCatalogue.sourcesFor(currentSource) ?: (
                    if (currentSource == "famelack:mix") FeedCatalogue.allLanguageSections
                        .mapTo(ArrayList()) { it.country }
                    else null
                    ) ?: (
                    if (isMix) countries.mapTo(ArrayList()) { it.name }
                    else null
                    )

            if (showOverlay.value) {
                composer.startReplaceGroup(1743144072)
                // The source picker always needs a list, so a null mixCountries falls back to the
                // country of every language section.
                val sourcePickerCountries = mixCountries ?: FeedCatalogue.allLanguageSections
                    .mapTo(ArrayList()) { it.country }

                val stateChanged = composer.changed(showOverlay)
                var onSwitchAction = composer.rememberedValue()
                if (stateChanged || onSwitchAction === emptyValue) {
                    onSwitchAction = FlowCollectAction(showOverlay, 9)
                    composer.updateRememberedValue(onSwitchAction)
                }
                // This is true only when the onSave group is exactly 4. The SelectionCallback is
                // also rebuilt when changedInstance(countries) is true, so it is built around the
                // current countries list.
                val saveChanged = (dirtyB and 3670016) == 1048576
                val dirtyG = composer.changedInstance(countries) or saveChanged
                var onSaveAction = composer.rememberedValue()
                if (dirtyG || onSaveAction === emptyValue) {
                    onSaveAction = SelectionCallback(0, countries as List<Channel>, onSave)
                    composer.updateRememberedValue(onSaveAction)
                }
                // dirtyA shr 24 and 14 passes the countries flags (bits 24 to 26) as the callee's
                // first parameter; the second list is built here and gets no flags.
                drawSearchResults(
                    countries, sourcePickerCountries,
                    onSwitchAction as () -> Unit,
                    onSaveAction as (List<String>) -> Unit,
                    composer, dirtyA shr 24 and 14
                )
                composer.endReplaceGroup()
                val ourScope = composer.endRestartGroup() ?: return
                ourScope.updateScope(SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 15
                ))
                return

            } else {
                composer.startReplaceGroup(1733856844)
                composer.endReplaceGroup()
            }

            // Reached only when no flag above is set. Every flag state goes to
            // SettingsScreenContent, so any row there that sets one of them sends the next
            // composition into the matching branch above instead of this dialog. The flag word at
            // the end moves the onDismiss flags, bits 15 to 17 of dirtyB, into the dialog's first
            // parameter, and the remaining bits come from the fixed number.
            AlertDialog(
                onDismiss, composableLambda(
                    composer, 1915723038, true, ActionLambda(22, onDismiss)
                ),
                null, null,
                composableLambda(composer, -2088500446, true, ComposeContentLambda(8, appVersion, appContext)),
                composableLambda(
                    composer, 1205410979, true,
                    SettingsScreenContent(
                        clicksPerChannel, appContext, provider, onProviderChange, selectedLanguages,
                        languages, showTimer, countries,
                        isMix, mixCountries, showOverlay, showGenericAddDialog,
                        showSwitchDialog, showaddlocessDialog,
                        showSleepTimerDialog, showKeyBindingsDialog, startupLogo, nameplate,
                        onShowMtaChange, cricketEnabled, playlists,
                        currentSource, onSelectPlaylist, onRemovePlaylist,
                        showSkinPicker, showThemePicker, showSettingsDialog,
                        authSession, showSearchDialog, onDismiss, showSearchResults,
                        showaddocessDialog, authState
                    )
                ),
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer,
                dirtyB shr 15 and 14 or 1769520, 0, 16284
            )
            val ourScope = composer.endRestartGroup() ?: return
            ourScope.updateScope(SettingsDialogRestart(
                currentSource, provider, onProviderChange,
                playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                loadCatalogue, countries, languages,
                selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                helpLam, onDismiss, onSave, aboutLam,
                changed, changed1, defaultsMask, 16
            ))

        } else {
            // On the skip path helpLam and aboutLam were never computed, so the restart object
            // gets onHelp and onAbout as they were passed; defaultsMask travels with them, so the
            // defaults are applied again on that call.
            composer.skipToGroupEnd()
            val ourScope = composer.endRestartGroup() ?: return
            ourScope.updateScope(SettingsDialogRestart(
                currentSource, provider, onProviderChange,
                playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                loadCatalogue, countries, languages,
                selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                onHelp, onDismiss, onSave, onAbout,
                changed, changed1, defaultsMask, 16
            ))
        }
    }

    @JvmField
    var language = "Urdu"

    /**
     * Loads the webcam catalogue once and narrows it in three steps. First the tag filter keeps
     * all cams, recent ones, favourites or one category; then the country filter applies; then the
     * cams are grouped into sections and flattened for the grid. Filter, country and selected cam
     * start from RecentIds, and favourites start from the webcams preferences. A clock updates
     * every second, and the report button opens SendDialog, whose text goes to sendCamReport in a
     * scope tied to this sheet.
     */
    @Composable
    fun WebcamSheet(onClose: () -> Unit, onFullScreen: (Channel) -> Unit) {
        val context = LocalContext.current

        // Data State
        val catalogState = remember { mutableStateOf<CamCatalog?>(null) }
        var catalog by catalogState
        val loadFailed = remember { mutableStateOf(false) }
        var isLoading by remember { mutableStateOf(false) }

        // Load Data
        LaunchedEffect(Unit) {
            // The load runs once per entry into composition; isLoading keeps the spinner over the
            // grid until loadItem returns.
            isLoading = true
            loadItem(context, catalogState, loadFailed)
            isLoading = false
        }

        // UI State
        val tagState = remember { mutableStateOf(RecentIds.filter) }
        // The three filter states start from RecentIds, so reopening the sheet brings back the
        // last filter, country and cam. Writes through these states do not reach RecentIds on
        // their own, which is why playRandomCam sets both.
        var tagFilter by tagState
        val countryState = remember { mutableStateOf(RecentIds.country) }
        var countryFilter by countryState

        // Forget a stored country that the loaded catalog does not know
        LaunchedEffect(catalog) {
            // The first catalog of the run also picks the country of the device's locale.
            CountryCodeUpdater(catalogState, countryState).update()
            // The local copies let the null checks smart-cast. A stored code that the catalogue's
            // countries map lacks is cleared from the state; a code that is only absent from the
            // current filter is kept, and validCountry handles that case below.
            val current = catalog
            val code = countryFilter
            if (current != null && code != null && !current.countries.containsKey(code)) {
                countryFilter = null
            }
        }

        // Persistence for favorites
        val favoriteState = remember {
            // Favourites are read once per entry into composition. A null set from getStringSet
            // becomes empty, and toSet builds a separate set, so the state never holds the
            // instance that SharedPreferences returned.
            val prefs = context.getSharedPreferences("webcams", Context.MODE_PRIVATE)
            mutableStateOf((prefs.getStringSet("favorites", emptySet()) ?: emptySet()).toSet())
        }
        var favoriteIds by favoriteState
        val selectedState = remember { mutableStateOf(RecentIds.camId) }
        var selectedCamId by selectedState

        // getOrCreateState creates each requester on demand under a filter name, so the map grows
        // with the chips that ask for one and keeps them in order of first use.
        val focusRequesters = remember { LinkedHashMap<String, FocusRequester>() }

        // Computations
        val cams = catalog?.cams ?: emptyList()
        // Map for lookup
        val camsById = remember(catalog) { cams.associateBy { it.id } }

        // Filtered Logic
        val filteredCams = remember(catalog, tagFilter, favoriteIds) {
            // The recent filter follows RecentIds.ids order and drops ids the catalogue no longer
            // has. Any other value is treated as a category: a filter of beach keeps the cams
            // whose categories contain beach. RecentIds.ids is not a remember key, so the recent
            // list is only rebuilt when the catalogue, tag or favourites change.
            when (tagFilter) {
                "all" -> cams
                "recent" -> RecentIds.ids.mapNotNull { camsById[it] }
                "favorites" -> cams.filter { it.id in favoriteIds }
                else -> cams.filter { tagFilter in it.categories }
            }
        }

        // Countries present
        val presentCountries = remember(catalog, filteredCams) {
            // Counts cams per country code in the tag-filtered list, drops codes that have no
            // entry in the catalogue, and sorts by country name. For example, three cams coded fr,
            // fr and jp give fr with 2 and jp with 1.
            val ids = filteredCams.groupBy { it.country }.mapValues { it.value.size }
            ids.mapNotNull { (id, count) ->
                val info = catalog?.countries?.get(id)
                if (info != null) (info to count) else null
            }.sortedBy { it.first.name }
        }

        // Keep the country filter only while one of the present countries matches it
        val countryExists = countryFilter != null &&
                presentCountries.any { (info, _) -> info.code == countryFilter }
        val validCountry = if (countryExists) countryFilter else null

        // Apply Country Filter
        val countryFilteredCams = remember(filteredCams, validCountry) {
            if (validCountry == null) filteredCams
            else filteredCams.filter { it.country == validCountry }
        }

        // Group cams into sections
        val groups = remember(countryFilteredCams, validCountry, tagFilter) {
            // The recent filter yields a single section in viewing order. With no country chosen,
            // cams are grouped by country name, or by the upper-cased code when the catalogue has
            // no name, in natural string order. With a country chosen, they are grouped by city in
            // sorted order, and cams without a city go last under Other places. Each section is
            // sorted by cam name.
            if (tagFilter == "recent") {
                listOf("Recently watched" to countryFilteredCams)
            } else {
                val isAllCountries = validCountry == null
                val countryNamesMap = catalog?.countries.orEmpty()

                if (isAllCountries) {
                    val byCountry = countryFilteredCams.groupBy { cam ->
                        countryNamesMap[cam.country]?.name ?: cam.country.uppercase(Locale.ROOT)
                    }
                    byCountry.toSortedMap().map { (countryName, countryCams) ->
                        countryName to countryCams.sortedBy { it.name }
                    }
                } else {
                    val withCity = countryFilteredCams.filter { it.city.isNotEmpty() }
                    val withoutCity = countryFilteredCams.filter { it.city.isEmpty() }
                    val byCity = withCity.groupBy { cam -> cam.city }
                    byCity.toSortedMap().map { (city, camsInCity) ->
                        city to camsInCity.sortedBy { it.name }
                    } + (if (withoutCity.isEmpty()) emptyList() else listOf("Other places" to withoutCity.sortedBy { it.name }))
                }
            }
        }

        // The remembered cam wins while the catalogue still has it, even if the current filters
        // hide it; otherwise the first cam after the country filter is used, or null when that
        // list is empty. camsById is rebuilt only per catalogue, and when two cams share an id,
        // associateBy keeps the later one.
        val selected = selectedCamId?.let { camsById[it] } ?: countryFilteredCams.firstOrNull()
        val country = selected?.country?.let { catalog?.countries?.get(it) }

        BackHandler(onBack = onClose)

        // Focus the chip of the active filter once the catalog is there
        LaunchedEffect(catalog != null) {
            // This runs at start and once more when the catalogue arrives. runCatching absorbs the
            // exception that requestFocus throws when no chip has attached that requester yet.
            if (catalog != null) {
                runCatching { getOrCreateState(tagFilter, focusRequesters).requestFocus() }
            }
        }

        val timeState = remember { mutableStateOf(ZonedDateTime.now()) }
        var currentTime by timeState
        val reporting = remember { mutableStateOf(false) }
        val reportScope = rememberCoroutineScope()
        // The clock loop lives as long as the sheet is composed and is cancelled with it; each
        // pass stores a fresh ZonedDateTime and then waits one second.
        LaunchedEffect(Unit) { while (true) { currentTime = ZonedDateTime.now(); delay(1000) } }
        val isTv = remember { isTelevision(context) }
        // clockSize sets the clock's text size and, through clockSize - 36, the report button's
        // bottom padding: 0dp on touch devices and 16dp on TV.
        val clockSize = if (isTv) 52f else 36f
        val palette = ThemeManager.currentTheme()

        // The outer Surface takes the caller's background colour, while everything inside uses the
        // colour scheme built from the current theme palette.
        androidx.compose.material3.Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            MaterialTheme(colorScheme = createColorScheme(palette)) {
                Box(Modifier.fillMaxSize()) {
                    androidx.compose.material3.Surface(onClick = onClose, shape = CircleShape, color = Color.White.copy(0.15f), modifier = Modifier.align(Alignment.TopStart).padding(30.dp).size(56.dp)) {
                        Box(contentAlignment = Alignment.Center) { Text("✕", fontSize = 24.sp, fontWeight = FontWeight.Bold, color = Color.White) }
                    }
                    Column(modifier = Modifier.align(Alignment.TopEnd).padding(24.dp), horizontalAlignment = Alignment.End) {
                        Row(verticalAlignment = Alignment.Bottom) {
                            // HH:mm gives a 24-hour time such as 14:05, and the smaller second
                            // text adds the locale's AM/PM marker after a leading space.
                            Text(currentTime.format(DateTimeFormatter.ofPattern("HH:mm")), fontSize = clockSize.sp, fontWeight = FontWeight.Thin, color = Color.White)
                            Text(currentTime.format(DateTimeFormatter.ofPattern(" a")), fontSize = (clockSize * 0.6f).sp, fontWeight = FontWeight.Bold, color = Color.White)
                        }
                    }
                    // The country chips show the present countries: their codes, and their names
                    // at the same index. The grid lists the cams section by section.
                    WebcamsScreenContent(
                        clockSize, onClose, focusRequesters, ScreenColors(palette.onBackground, palette.accent, Color.Black),
                        cams, selected, tagState, countryState, selectedState, isTv,
                        presentCountries.map { it.first.name }, validCountry ?: "", presentCountries.map { it.first.code },
                        groups.flatMap { it.second }, onFullScreen, country, timeState, catalogState, loadFailed, context,
                        favoriteState,
                    ).invoke(currentComposer, 0)
                    // Drawn after the content, so the spinner sits on top of the grid while the
                    // catalogue loads.
                    if (isLoading) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { androidx.compose.material3.CircularProgressIndicator(color = Color.White) }
                    // A word to the team about the cam on screen, or a cam to add (SendDialog), in
                    // the bottom strip under the grid, as far above its edge as the strip's hint
                    DescriptionText(
                        icon = Icons.Filled.Flag, text = "Report or suggest a cam",
                        modifier = Modifier.align(Alignment.BottomEnd).padding(end = 24.dp, bottom = (clockSize - 36f).dp),
                        onClick = { reporting.value = true },
                    )
                }
            }
        }
        // selected is read when the dialog composes, so the title and the report name the cam
        // selected at that moment. onSend closes the dialog first, then launches sendCamReport in
        // the sheet's scope, which is cancelled if the sheet leaves composition.
        if (reporting.value) {
            SendDialog(
                title = selected?.let { "Report \u201c${it.name}\u201d or suggest a cam" } ?: "Suggest a cam",
                onDismiss = { reporting.value = false },
                onSend = { text ->
                    reporting.value = false
                    reportScope.launch { sendCamReport(context, selected, text) }
                },
            )
        }
    }

    /**
     * Jumps to a random cam. It prefers any cam other than current, falls back to current when
     * that is the only cam, and returns without changing anything for an empty list. It then shows
     * all tags, narrows to the cam's country and selects it, mirroring each value into RecentIds,
     * adds the id to the recents, and sets RecentIds.subtitle to cam: followed by the id.
     */
    fun playRandomCam(
        cams: List<Cam>,
        current: Cam?,
        tagFilter: MutableState<String>,
        countryFilter: MutableState<String?>,
        selectedCamId: MutableState<String?>
    ) {
        // Prefer a cam other than the one on screen
        val next = cams.filter { it != current }.ifEmpty { cams }.randomOrNull() ?: return
        val countryCode = next.country
        val id = next.id
        tagFilter.value = "all"
        RecentIds.filter = "all"
        countryFilter.value = countryCode
        RecentIds.country = countryCode
        selectedCamId.value = id
        RecentIds.camId = id
        RecentIds.addRecent(id)
        RecentIds.subtitle = "cam:$id"
    }

    /**
     * getOrPut stores a new FocusRequester only on the first call for a key, so every later caller
     * with that key gets the same requester.
     */
    fun getOrCreateState(key: String, map: MutableMap<String, FocusRequester>): FocusRequester =
        map.getOrPut(key) { FocusRequester() }

    /**
     * The typed text lives only while the dialog is composed, so it starts empty each time the
     * dialog opens. Send passes the text exactly as typed, blank included, and leaves closing the
     * dialog to onSend.
     */
    @Composable
    fun SendDialog(
        title: String,
        onDismiss: () -> Unit,
        onSend: (String) -> Unit
    ) {
        var text by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = { onSend(text) }) { Text("Send") }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text("Cancel") }
            },
            title = { Text(title) },
            text = {
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    label = { Text("Message") },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }

    /**
     * Tries three intents for one fixed store package: the leanback launch intent on leanback
     * devices, then the ordinary launch intent, then the leanback intent on any device. It returns
     * null when none exists. FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is
     * not an Activity.
     */
    fun Context.getLeanbackLaunchIntent(): Intent? {
        val packageManager: PackageManager = this.packageManager
        val hasLeanbackFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        // The leanback intent is only taken first on devices with the leanback feature
        val intent = packageManager.getLeanbackLaunchIntentForPackage("com.example.appstore")?.takeIf { hasLeanbackFeature }
            ?: packageManager.getLaunchIntentForPackage("com.example.appstore")
            ?: packageManager.getLeanbackLaunchIntentForPackage("com.example.appstore")
        return intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * Providing 0dp for LocalMinimumInteractiveComponentSize stops the clickable Surface from
     * growing to the Material minimum touch target, so the item is exactly as big as its content
     * and modifier make it.
     */
    @Composable
    fun ClickableItem(
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean = true,
        content: @Composable () -> Unit
    ) {
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
            androidx.compose.material3.Surface(
                onClick = onClick,
                enabled = enabled,
                modifier = modifier,
                color = Color.Transparent
            ) {
                content()
            }
        }
    }

    /**
     * Starts from the dark scheme and overrides only the roles listed; every other role keeps its
     * dark default. onPrimary is always white and onSecondary always black, whatever the palette,
     * the container roles reuse surface, and surfaceDim reuses background.
     */
    fun createColorScheme(palette: ChipData): ColorScheme =
        darkColorScheme().copy(
            primary = palette.primary,
            onPrimary = Color.White,
            secondary = palette.secondary,
            onSecondary = Color.Black,
            background = palette.background,
            onBackground = palette.onBackground,
            surface = palette.surface,
            onSurface = palette.onBackground,
            surfaceVariant = palette.surfaceVariant,
            onSurfaceVariant = palette.onSurfaceVariant,
            surfaceContainerHigh = palette.surface,
            surfaceContainerLowest = palette.surface,
            surfaceDim = palette.background
        )

    @JvmField
    var cachedLabel: String? = null

    @JvmField
    var cachedDetail: String? = null

    @Composable
    fun DescriptionText(icon: ImageVector, text: String, modifier: Modifier = Modifier, onClick: () -> Unit, ) {
        // clip comes before background and clickable, so both the fill and the ripple follow
        // FocusHighlightShape; padding comes last, so the click area includes it.
        Row(
            modifier = modifier
                .focusHighlight()
                .clip(FocusHighlightShape)
                .background(ThemeManager.currentTheme().surface)
                .clickable(onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = ThemeManager.currentTheme().onSurfaceVariant)
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = text, fontSize = 14.sp, softWrap = false, maxLines = 1)
        }
    }

    // Formats the color as #RRGGBB, dropping the alpha channel.
    fun Color.toHexColor(): String =
        String.format("#%06X", 0xFFFFFF and this.toArgb())

    @Composable
    fun UpdateDialog(onDismiss: () -> Unit) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // Holds the intent found at first composition; it is null when the store has no launch
        // intent.
        val updateIntent = remember { mutableStateOf<Intent?>(context.getLeanbackLaunchIntent()) }

        // progress starts as null and is shared between the confirm button and the text content,
        // so both see the same download state.
        val progress = remember { mutableStateOf<Float?>(null) }

        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Refreshes the intent whenever the screen comes back to the foreground.
        DisposableEffect(lifecycle) {
            // Keyed on the lifecycle, so a new lifecycle owner gets a fresh observer, and
            // onDispose removes the old one.
            val observer = LifecycleResumeObserver(0, context, updateIntent)
            lifecycle.addObserver(observer)
            onDispose {
                lifecycle.removeObserver(observer)
            }
        }

        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { UpdateConfirmButton(context, onDismiss, coroutineScope, updateIntent, progress) },
            dismissButton = { UpdateDismissButton(onDismiss) },
            title = { UpdateDialogTitle() },
            text = appHubPromoContent(updateIntent, progress)
        )
    }

    fun getAppVersion(context: Context): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
            .getOrNull()?.split(".")?.take(3)?.joinToString(".")

    /**
     * Same layout as DescriptionText with slightly wider horizontal padding; selected swaps the
     * surface background for the accent colour.
     */
    @Composable
    fun ColoredText(icon: ImageVector, text: String, modifier: Modifier = Modifier, selected: Boolean = false, onClick: () -> Unit, ) {
        val colors = ThemeManager.currentTheme()
        val backgroundColor = if (selected) colors.accent else colors.surface
        Row(
            modifier = modifier
                .focusHighlight()
                .clip(FocusHighlightShape)
                .background(backgroundColor)
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = colors.onSurfaceVariant)
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = text, fontSize = 14.sp, softWrap = false, maxLines = 1)
        }
    }

    fun isTelevision(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    /**
     * A one-line card for a cam: a thumbnail, a flag, the name with an optional city line, and a
     * favourite icon. Selection swaps the background to the accent colour.
     */
    @Composable
    fun VideoCard(cam: Cam, isSelected: Boolean, isFavorite: Boolean, modifier: Modifier, onClick: () -> Unit) {
        val colors = ThemeManager.currentTheme()
        Row(
            modifier = modifier
                .fillMaxWidth()
                .focusHighlight(cardShape)
                .clip(cardShape)
                .background(if (isSelected) colors.accent else colors.surface)
                .clickable(onClick = onClick)
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The thumbnail is YouTube's medium still for the video id in cam.youtube, cropped
            // into a 16:9 box 64dp wide.
            AsyncImage(
                model = "https://i.ytimg.com/vi/${cam.youtube}/mqdefault.jpg",
                contentDescription = null,
                modifier = Modifier
                    .width(64.dp)
                    .aspectRatio(16f / 9f)
                    .clip(cardShape)
                    .background(colors.surfaceVariant),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(10.dp))
            // DestinationCatalog.flagEmoji turns the cam's country code into the flag shown before
            // the name.
            Text(text = DestinationCatalog.flagEmoji(cam.country), fontSize = 16.sp)
            Spacer(modifier = Modifier.width(8.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(text = cam.name, fontSize = 14.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1)
                if (cam.city.isNotEmpty()) {
                    Text(text = cam.city, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, maxLines = 1)
                }
            }
            // The favourite mark appears only for cams the caller reports as favourites; it uses
            // the accent colour.
            if (isFavorite) {
                Icon(imageVector = AppHelper.favoriteIcon(), contentDescription = "Favorite", modifier = Modifier.size(16.dp), tint = colors.accent)
            }
        }
    }

    // Returns null when the JSON is invalid or lists no non-blank items.
    fun String.parseVersionInfo(): ItemListInfo? = runCatching {
        // optString gives an empty string for a missing version or update, array items that are
        // not strings are converted to text, and blank items are dropped. For example, items a, a
        // blank one and b give the list a, b.
        val json = JSONObject(this)
        ItemListInfo( json.optString("version"), json.optString("update"), json.optJSONArray("items")?.let { (0 until it.length()).map { i -> it.optString(i) } .filter { it.isNotBlank() } } ?: emptyList<String>() ).takeIf { (it.items as List<*>).isNotEmpty() }
    }.getOrNull()

    /**
     * Every form field is remembered without keys, so the values come from the first draft only;
     * passing another draft to the same composition keeps the old values. Channel always starts at
     * 1 and the camera type at CAM_V3, whatever the draft holds. ScreenScaffold draws the frame,
     * and SettingsContent draws the form with all of these states.
     */
    @Composable
    fun SettingsScreen(draft: Draft, onConfirm: (Camera) -> Unit, onReset: (() -> Unit)?, onMessage: ((Int) -> Unit)?, onBack: () -> Unit, ) {
        val cameraName = remember { mutableStateOf(draft.name) }
        val cameraBrand = remember { mutableStateOf(draft.brand) }
        val cameraHost = remember { mutableStateOf(draft.host) }
        val channelNumber = remember { mutableStateOf("1") }
        val mainStream = remember { mutableStateOf(draft.main) }
        val subStream = remember { mutableStateOf(draft.sub) }
        val cameraUsername = remember { mutableStateOf(draft.username) }
        val cameraPassword = remember { mutableStateOf(draft.password) }
        val cameraTcp = remember { mutableStateOf(draft.tcp) }
        val cameraType = remember { mutableStateOf(DropdownEnumTwo.CAM_V3) }

        val disableOnvif = remember { mutableStateOf(false) }
        val disableRtsp = remember { mutableStateOf(false) }
        val showConfirmation = remember { mutableStateOf(false) }
        val pendingAction = remember { mutableStateOf<String?>(null) }

        val coroutineScope = rememberCoroutineScope()
        ScreenScaffold {
            SettingsContent(
                draft = draft,
                coroutineScope = coroutineScope,
                cameraName = cameraName,
                cameraBrand = cameraBrand,
                cameraHost = cameraHost,
                channelNumber = channelNumber,
                mainStream = mainStream,
                subStream = subStream,
                cameraUsername = cameraUsername,
                cameraPassword = cameraPassword,
                cameraTcp = cameraTcp,
                cameraType = cameraType,
                disableOnvif = disableOnvif,
                disableRtsp = disableRtsp,
                showConfirmation = showConfirmation,
                pendingAction = pendingAction,
                onConfirm = onConfirm,
                onReset = onReset,
                onMessage = onMessage,
                onBack = onBack
            )
        }
    }

    /** Called from Compose — captures once, on first composition, whether this is a touch device (not a TV or stick). */
    @Composable
    fun rememberIsTouchDevice(): Boolean {
        val context = LocalContext.current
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
        protocolState: MutableState<OnvifScheme>,
        selectedRemoteState: MutableState<DropdownEnumOne>,
        draft: Draft,
        passwordState: MutableState<String>,
        customOverrideState: MutableState<Boolean>,
        autoDetect: Boolean,
    ) {
        // The blank check runs before testingState is set, so an empty address never shows the
        // busy state.
        if (ipState.value.isBlank()) {
            errorState.value = "Type the camera's IP address first."
            return
        }
        testingState.value = true
        errorState.value = null
        scope.launch {
            // The values are read when the coroutine runs. A port that is not a number falls back
            // to 80, so 8080 is used as given and abc becomes 80. TLS is used only for HTTPS, and
            // every type other than ONVIF counts as remote.
            val result = discoverAndTestRtsp(
                host = ipState.value.trim(),
                onvifPort = portState.value.toIntOrNull() ?: 80,
                onvifPath = pathState.value,
                onvifTls = protocolState.value == OnvifScheme.HTTPS,
                typeIsRemote = selectedRemoteState.value != DropdownEnumOne.ONVIF,
                providerId = selectedRemoteState.value.id,
                draft = draft,
                pass = passwordState.value,
                customOverride = customOverrideState.value,
                autoDetect = autoDetect,
            )
            // testingState goes back to false before onResult runs, so the callback sees the form
            // idle.
            testingState.value = false
            onResult(result)
        }
    }

    /** Builds the tracked `go?s=…&u=…` link — or `null` when the sponsor has no target URL or no slot id. */
    fun buildGoLink(sponsor: Sponsor): String? {
        // An id that is empty or starts with promo never gets a link.
        if (sponsor.id.isEmpty() || sponsor.id.startsWith("promo")) return null
        val contact = sponsor.homepage.orEmpty().trim()
        val target = WebLinks.fromWebsite(sponsor.website)
            ?: phoneDigits(contact)?.let { "tel:$it" }
            ?: contact.takeIf { it.isNotEmpty() && !it.contains(' ') && it.contains('.') }
                ?.let { if (it.startsWith("http://") || it.startsWith("https://")) it else "https://$it" }
            ?: return null
        // The id and the target are each URL-encoded as UTF-8, so characters such as & and =
        // inside them cannot break the query string.
        return "https://tv.example/go?s=" +
            URLEncoder.encode(sponsor.id, "UTF-8") +
            "&u=" +
            URLEncoder.encode(target, "UTF-8")
    }

    /**
     * Accepts only text made of digits, spaces, plus signs, hyphens, parentheses and dots, with at
     * least seven digits in it.
     */
    private fun phoneDigits(raw: String): String? {
        val normalized = raw.trim().ifEmpty { return null }
        val digitCount = normalized.count { it.isDigit() }
        if (digitCount < 7) return null

        val allowed = " +-().".toSet()
        if (normalized.any { !it.isDigit() && it !in allowed }) return null

        val digits = normalized.filter { it.isDigit() }
        // A leading plus keeps the number international. Exactly ten digits without a plus get +1
        // in front, so a ten-digit local number written with parentheses and hyphens becomes +1
        // followed by its ten digits. Anything else comes back as bare digits.
        return when {
            normalized.startsWith("+") -> "+$digits"
            digits.length == 10 -> "+1$digits"
            else -> digits
        }
    }

    /** Snapshots the current form state as a [Camera] record. */
    fun buildCameraConfig(
        draft: Draft,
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
    fun splitIntoSections(channels: List<Channel>): VodShelf {
        // The split runs in three steps: episodes apart from everything else, then standalone
        // episodes apart from grouped ones, then the grouped ones into shows and series.
        val (episodes, others) = channels.partition { ChannelTexts.contentTypeOf(it) == ContentType.EPISODE }
        val (standalone, grouped) = episodes.partition { ChannelTexts.isStandalone(it) }
        val (shows, series) = grouped.partition { channel ->
            val genre = channel.genres.joinToString(",").ifEmpty { null }
            when {
                // A genre containing show wins over series and drama because it is tested first.
                // For example, genres Series and Show join to Series,Show and land in shows.
                genre != null && genre.contains("show", ignoreCase = true) -> true
                genre != null && (genre.contains("series", ignoreCase = true) ||
                    genre.contains("drama", ignoreCase = true)) -> false
                else -> {
                    // Without a telling genre, look for show wording in the description, then in the title.
                    val pattern = ChannelTexts.showPattern
                    // The phrase TV show is removed from the description before matching, so that
                    // phrase alone does not count. The title check uses the first part of the
                    // parsed episode title when parseEpisodeTitle finds one, else the whole name.
                    if (pattern.containsMatchIn((channel.desc ?: "").replace("TV show", ""))) {
                        true
                    } else {
                        pattern.containsMatchIn(ChannelTexts.parseEpisodeTitle(channel.name)?.first ?: channel.name)
                    }
                }
            }
        }
        // Channels that are not episodes are sorted by name; the three episode lists go through
        // ChannelTexts.sortEpisodes.
        return VodShelf(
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
        urlState: MutableState<String>,
        previewState: MutableState<String>,
    ) {
        // CUSTOM and ONVIF keep the URLs the user typed or discovered, and a blank host leaves
        // both fields as they are.
        if (typeState.value == DropdownEnumOne.CUSTOM || typeState.value == DropdownEnumOne.ONVIF) return
        if (hostState.value.isBlank()) return

        // A port that is not a number becomes 1 before it reaches FeedUrls.streamUrl.
        val port = portState.value.toIntOrNull() ?: 1
        urlState.value = FeedUrls.streamUrl(typeState.value, hostState.value, port, false, pathState.value, protocolState.value)
        val sub = FeedUrls.streamUrl(typeState.value, hostState.value, port, true, pathState.value, protocolState.value)
        // When the sub-stream URL equals the main one, the preview field is left blank instead of
        // repeating it.
        previewState.value = if (sub == urlState.value) "" else sub
    }

    /** Drops duplicate channels, groups the rest and splits each group into sections. */
    fun sectionsByGroup(channels: ArrayList<Channel>): LinkedHashMap<String, VodShelf> {
        // seen.add returns false for a key that is already present, so only the first channel with
        // each dedup key survives; groups keep the order in which their first member appears.
        val seen = HashSet<Any?>()
        val unique = channels.filter { seen.add(ChannelTexts.dedupKey(it)) }
        val grouped = LinkedHashMap<String, MutableList<Channel>>()
        for (channel in unique) {
            grouped.getOrPut(ChannelTexts.groupOf(channel)) { ArrayList() }.add(channel)
        }
        val sections = LinkedHashMap<String, VodShelf>()
        for ((group, members) in grouped) {
            sections[group] = splitIntoSections(members)
        }
        return sections
    }

    /** Full-screen view of one camera with an info banner and a message overlay; Up/Down and swipes step between cameras. */
    @Composable
    fun CameraFullscreen(camera: Camera, onBack: () -> Unit, onStep: (Int) -> Unit) {
        // message holds whatever text CameraStreamView passes to its callback, and that text is
        // shown at the bottom; null hides it.
        val message = remember { mutableStateOf<String?>(null) }
        // Keyed on camera.id, so the banner comes back each time the view steps to another camera.
        val showInfo = remember(camera.id) { mutableStateOf(true) }
        val focusRequester = remember { FocusRequester() }
        BackHandler(onBack = onBack)
        // Focus is requested again for each camera, so the key handler below keeps receiving the
        // remote's arrow keys.
        LaunchedEffect(camera.id) {
            focusRequester.requestFocus()
        }
        val colors = ThemeManager.currentTheme()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .focusRequester(focusRequester)
                .onKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                    // Only key-down events are handled. Up steps -1 and Down steps +1, and both
                    // show the banner again; every other key returns false, so Back still reaches
                    // BackHandler.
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
            // key(camera.id) makes CameraStreamView start fresh for each camera instead of
            // carrying its remembered state over.
            key(camera.id) {
                CameraStreamView(camera, true, false, { message.value = it }, Modifier.fillMaxSize())
            }
            if (showInfo.value) {
                Row(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(24.dp)
                        .clip(PillShape)
                        .background(colors.surface.copy(alpha = 0.85f))
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        Modifier
                            .size(10.dp)
                            .clip(PillShape)
                            .background(Color(0xFFE53935))
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        camera.name.ifEmpty { "Camera" },
                        color = colors.onBackground,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        "Up / Down: next camera   Back: all cameras",
                        color = colors.onSurfaceVariant,
                        fontSize = 14.sp,
                    )
                }
            }
            // Read once into a local, so the null check and the use see the same value.
            val text = message.value
            if (text != null) {
                Text(
                    text,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .clip(cardShape)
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
        // composed gives each use of the modifier its own running total. Upward drags report
        // negative amounts, so a total below zero counts as a swipe up and calls onSwipe(1); for
        // example, drags of -30, -20 and +5 sum to -45. A total of exactly zero calls nothing, and
        // the total is reset after every drag ends.
        val dragTotal = remember { mutableFloatStateOf(0f) }
        // pointerInput is keyed on onSwipe, so passing a new callback instance restarts the
        // gesture detector.
        pointerInput(onSwipe) {
            detectVerticalDragGestures(
                onDragEnd = {
                    if (dragTotal.floatValue != 0f) onSwipe(if (dragTotal.floatValue < 0f) 1 else -1)
                    dragTotal.floatValue = 0f
                },
            ) { _, dragAmount -> dragTotal.floatValue += dragAmount }
        }
    }

    // Camera tiles, setting rows, numbered labels, the customise screens and an
    // activity effect. Members used here but declared elsewhere in this object:
    //   fun drawThemedSurface(content: @Composable () -> Unit)
    //   fun isTelevision(context: Context): Boolean
    //   fun rememberIsTouchDevice(): Boolean

    private val cameraCardContent: @Composable (Camera, Boolean, Modifier, () -> Unit) -> Unit =
        { camera, selected, modifier, onClick -> CameraTile(camera, selected, modifier, onClick) }

    /** CameraTile for a caller that holds a composer (ClockPanelLambda kind 1). */
    fun cameraCard(camera: Camera, selected: Boolean, modifier: Modifier, onClick: () -> Unit, composer: Composer, changed: Int) {
        (cameraCardContent as ComposableLambda).invoke(camera, selected, modifier, onClick, composer, 0)
    }

    /**
     * url starts as null and is set by CameraStreamView's callback. It drives both the dot colour
     * and the address text shown on tiles that are not selected.
     */
    @Composable
    fun CameraTile(camera: Camera, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
        var url by remember { mutableStateOf<String?>(null) }
        val palette = ThemeManager.currentTheme()

        val name = camera.name.ifEmpty { "Camera" }

        Box(
            modifier = modifier
                .fillMaxSize()
                .focusHighlight(TileShape)
                .clip(TileShape)
                .background(Color.Black)
                .clickable(onClick = onClick)
        ) {
            val setUrl = { u: String? -> url = u }
            CameraStreamView(camera, false, true, setUrl, Modifier.fillMaxSize())

            // Name tag in the top corner; the dot is red while no stream URL is known.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(6.dp)
                    .clip(PillShape)
                    .background(palette.panel.copy(alpha = 0.8f))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .size(8.dp)
                        .clip(PillShape)
                        .background(if (url == null) Color(0xFFE53935) else Color.DarkGray)
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = name,
                    color = palette.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // A selected tile shows the Change pill in the middle instead of the stream address.
            if (selected) {
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clip(PillShape)
                        .background(palette.accent)
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = changeIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = palette.onBackground
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(text = "Change", color = palette.onBackground, fontSize = 15.sp)
                }
            } else {
                val value = url
                if (value != null) {
                    Text(
                        text = value,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(12.dp)
                            .clip(TileShape)
                            .background(Color.Black.copy(alpha = 0.6f))
                            .padding(8.dp),
                        color = Color.LightGray,
                        fontSize = 13.sp
                    )
                }
            }
        }
    }

    /**
     * composed builds the chain separately for each use. onFocus is attached only when it is
     * given, and then runs each time the element gains focus; onTap handles clicks.
     */
    fun Modifier.clickableWithFocus(onFocus: (() -> Unit)? = null, onTap: () -> Unit): Modifier =
        composed {
            var mod: Modifier = Modifier
            if (onFocus != null) {
                mod = mod.onFocusChanged { if (it.isFocused) onFocus() }
            }
            mod.clickable(onClick = onTap)
        }

    /**
     * A full-width row with the title on the left and the value plus an arrow on the right in the
     * primary colour; the whole row is the click target.
     */
    @Composable
    fun SettingRow(title: String, value: String, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .focusHighlight(FocusRowShape)
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            Text(
                text = "$value  ›",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * settingRowContent and show let a caller that holds a Composer draw SettingRow; show ignores
     * its changed argument and always passes 0.
     */
    private val settingRowContent: @Composable (String, String, () -> Unit) -> Unit =
        { title, value, onClick -> SettingRow(title, value, onClick) }

    /** [SettingRow] for callers that pass the composer themselves. */
    @JvmStatic
    fun show(title: String, value: String, onClick: () -> Unit, composer: Composer, changed: Int) {
        (settingRowContent as ComposableLambda).invoke(title, value, onClick, composer, 0)
    }

    /**
     * Draws the label and number separated by two spaces, for example Camera  3; when selected, it
     * uses the accent fill and bold text.
     */
    @Composable
    fun NumberedLabel(label: String, number: Int, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
        Text(
            text = "$label  $number",
            modifier = modifier
                .focusHighlight()
                .clip(PillShape)
                .background(if (selected) ThemeManager.currentTheme().accent else ThemeManager.currentTheme().surface)
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 7.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1
        )
    }

    /**
     * One row per SectionKind, showing the option config holds for it, or Usual when there is
     * none; config comes from observeAsState on AppPreferences.preferencesStore.
     */
    @Composable
    fun CustomizeCp24Screen() {
        val config by observeAsState(AppPreferences.preferencesStore)
        Text(text = "Customize CP24 screen", fontWeight = FontWeight.Bold)
        // The wording follows rememberIsTouchDevice: true gives the tap wording, false the OK-button
        // wording.
        val hint = if (rememberIsTouchDevice()) {
            "Tap a section to change what it shows."
        } else {
            "Press OK on a section to change what it shows."
        }
        Text(text = hint, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)
        SectionKind.entries.forEach { section ->
            val name = section.label
            val value = config.optionFor(section) ?: "Usual"
            SettingRow(name, value) {}
        }
        TextButton(onClick = {}, modifier = Modifier.focusHighlight()) { Text("Done") }
    }

    @Composable
    fun CustomizeHomeScreen() {
        val settings by observeAsState(AppSettings2.settingsStore)
        Text(text = "Customize Home screen", fontWeight = FontWeight.Bold)
        val hint = if (rememberIsTouchDevice()) {
            "To change a tile, close this and tap the tile."
        } else {
            "To change a tile, close this, move to the tile with the arrows and press OK."
        }
        Text(text = hint, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)

        // The corner row reads home/Corner through currentOrDefault with the OFF_ON choices, and
        // cycles it through cycleOption with the same list.
        val corner = AppSettings2.currentOrDefault(settings, "home/Corner", AppSettings2.OFF_ON)
        SettingRow("Second channel in the corner", corner) { AppSettings2.cycleOption("home/Corner", AppSettings2.OFF_ON) }

        TextButton(onClick = {}, modifier = Modifier.focusHighlight()) { Text("Done") }
    }

    /**
     * set holds the hosts the caller already has and is handed on to CameraScanContent; the device
     * list stays null until loadCatalog returns for the first time.
     */
    @Composable
    fun SetPicker(set: Set<String>, onChange: (DiscoveredDevice) -> Unit, onDone: () -> Unit) {
        val context = LocalContext.current
        val catalog = remember { mutableStateOf<List<DiscoveredDevice>?>(null) }
        var tick by remember { mutableStateOf(0) }

        // Reloads whenever the tick changes.
        LaunchedEffect(tick) { catalog.value = loadCatalog(context) }

        ResultListComponent.drawThemedSurface {
            CameraScanContent(onDone, catalog, tick, set, onChange)
        }
    }

    /**
     * Forces sensor landscape while enabled and in composition, then puts back the orientation
     * that was requested before. Contexts that are not an Activity, and TVs, return early and
     * change nothing. The effect is keyed on enabled: switching enabled to false disposes the
     * first effect, which restores the old orientation, and the new effect stores that value
     * without changing it.
     */
    @Composable
    fun RequestOnce(enabled: Boolean = true) {
        val context = LocalContext.current
        val activity = context as? Activity ?: return
        if (isTelevision(context)) return

        // Applied while in composition; the previous orientation comes back on dispose.
        DisposableEffect(enabled) {
            val previous = activity.requestedOrientation
            if (enabled) activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            onDispose { activity.requestedOrientation = previous }
        }
    }

    /**
     * ToolbarIcon treats a null modifier like a defaulted one and passes Modifier in its place;
     * its changed argument is not forwarded, and the lambda always gets 0.
     */
    private val toolbarIconContent: @Composable (ImageVector, String, Modifier, () -> Unit) -> Unit =
        { icon, text, modifier, onClick -> DescriptionText(icon, text, modifier, onClick) }

    /** DescriptionText for callers with an explicit composer; default bit 2 = modifier. */
    fun ToolbarIcon(icon: ImageVector, text: String, modifier: Modifier?, onClick: () -> Unit, composer: Composer, changed: Int, default: Int) {
        (toolbarIconContent as ComposableLambda).invoke(
            icon, text, if (default and 4 != 0 || modifier == null) Modifier else modifier, onClick, composer, 0,
        )
    }

    private val cameraListContent: @Composable (() -> Unit) -> Unit = { onClose -> CameraSelector(onClose) }

    /** My Cameras (CameraSelector) for callers that pass the composer; a null [onClose] closes nothing. */
    fun CameraList(onClose: (() -> Unit)?, composer: Composer, changed: Int) {
        (cameraListContent as ComposableLambda).invoke(onClose ?: {}, composer, 0)
    }

    /** About the app: its name and version. */
    @Composable
    fun AboutDialog(onDismiss: () -> Unit) {
        // The name and version are looked up once. The version is the three-part form from
        // getAppVersion, and the text leaves it out when it is null.
        val context = LocalContext.current
        val name = remember { context.applicationInfo.loadLabel(context.packageManager).toString() }
        val version = remember { getAppVersion(context) }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Close") } },
            title = { Text("About") },
            text = { Text(if (version != null) "$name $version" else name) },
        )
    }

    private val aboutDialogContent: @Composable (() -> Unit) -> Unit = { onDismiss -> AboutDialog(onDismiss) }

    /** [AboutDialog] for Java callers that pass the composer. */
    @JvmStatic
    fun ShowAboutDialog(onDismiss: () -> Unit, composer: Composer, changed: Int) {
        (aboutDialogContent as ComposableLambda).invoke(onDismiss, composer, 0)
    }

    /** The title row of the camera list: "My Cameras" and how many of the cameras are saved. */
    @Composable
    fun CameraListHeader() {
        // The count is read once, when the header first composes. It is the length of the JSON
        // array stored under list, or 0 when nothing is stored or the text does not parse. There
        // is no remember key, so saves made while the header is shown do not change the number.
        val context = LocalContext.current
        val style = ThemeManager.currentTheme()
        val count = remember {
            val json = context.getSharedPreferences("my_cameras", Context.MODE_PRIVATE).getString("list", null)
            runCatching { JSONArray(json ?: "[]").length() }.getOrDefault(0)
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("My Cameras", color = style.onBackground, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            // Shown as the count of MAX_CAMERAS, for example 4 of 6.
            Text("$count of $MAX_CAMERAS", color = style.onSurfaceVariant, fontSize = 14.sp)
        }
    }

    private val cameraListHeaderContent: @Composable () -> Unit = { CameraListHeader() }

    @JvmName("CameraListHeaderWith")
    fun CameraListHeader(composer: Composer, changed: Int) {
        (cameraListHeaderContent as ComposableLambda).invoke(composer, 0)
    }
}

/** A card with a 16:9 picture, a title under it and an optional one-line subtitle. */
@Composable
internal fun SectionHeader(
  title: String,
  subtitle: String,
  emoji: String?,
  modifier: Modifier,
  locked: Boolean = false,
  onClick: () -> Unit,
) {
  // The card is fixed at 220dp wide. emoji, when not null, is used as the image model, and a blank
  // subtitle hides the second line.
  Column(
    modifier.width(220.dp).focusHighlight(cardShape).clip(cardShape).clickable(onClick = onClick).padding(4.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Box(
      Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(cardShape)
        .background(ThemeManager.currentTheme().surface, RectangleShape),
      contentAlignment = Alignment.Center,
    ) {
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
    if (!subtitle.isBlank()) {
      Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, maxLines = 1)
    }
  }
}

/** The tile's settings, one line each, with a button under them. */
@Composable
private fun CustomizeTileContent(tile: TileRef, onSelect: (() -> Unit)?) {
  // presets holds the saved widget and style choices; sectionNames supplies the shown value for
  // tiles that are tied to a section.
  val presets by AppSettings2.settingsStore.collectAsState()
  val sectionNames by SectionSettings.sectionFlow.collectAsState()
  // Bind the nullable field to a local: a public val is re-read per access, so a null
  // test and a use of the smart-cast value would otherwise see two values.
  val section = tile.section
  // The tile's usual widget comes first, then the rest of HOME_WIDGETS without it. For example, a
  // usual widget of Clock with HOME_WIDGETS Weather, Clock, Markets gives Clock, Weather, Markets.
  val widgetPresets = listOf(tile.usual) + (AppSettings2.HOME_WIDGETS - tile.usual)
  // A section tile shows the name sectionNames holds for its section. Otherwise, or when that name
  // is null, it shows the preset saved under the tile id plus /Shows, with widgetPresets supplying
  // the default.
  val shows = section?.let { sectionNames.valueFor(it) }
    ?: AppSettings2.currentOrDefault(presets, "${tile.id}/Shows", widgetPresets)

  Text("Customize: ${tile.title}", fontWeight = FontWeight.Bold)
  Text(
    (if (CameraListScreen.isTelevision(LocalContext.current)) "Press OK on a line" else "Tap a line") +
      " to change it. Every change shows straight away.",
    color = MaterialTheme.colorScheme.secondary,
    style = MaterialTheme.typography.bodySmall,
  )

  // What the tile shows.
  if (section != null) {
    // Section tiles open the section editor; other tiles cycle through widgetPresets in place.
    CameraListScreen.SettingRow("Shows", shows) { editSection(tile) }
  } else {
    CameraListScreen.SettingRow("Shows", shows) { cycleShows(tile, widgetPresets) }
  }
  // The Channel row exists only while the tile shows exactly Second channel and the caller passed
  // onSelect.
  if (shows == "Second channel" && onSelect != null) {
    CameraListScreen.SettingRow("Channel", "Next") { onSelect() }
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
  // Each style value is stored under the tile id, a slash and the key name, so a tile with id t1
  // keeps its Rows setting under t1/Rows; key.options supplies the default.
  for (key in offered) {
    CameraListScreen.SettingRow(key.label, AppSettings2.currentOrDefault(presets, "${tile.id}/${key.name}", key.options)) {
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
  // A failed update says why (UpdateNotice's heading and message) until Later.
  if (update is Failed) {
    // A failed update shows both parts of UpdateNotice, invoked directly with the current
    // composer, and only a Later button; the return keeps the install pane below from drawing.
    PromptPane {
      Column {
        UpdateNotice(update, 0).invoke(currentComposer, 0)
        UpdateNotice(update, 1).invoke(currentComposer, 0)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) { PaneButton("Later", onClick = onLater) }
      }
    }
    return
  }
  // Only the three states that carry a release get the pane; any other state draws nothing.
  val release = when (update) {
    is UpdateAvailable -> update.release
    is Downloading -> update.release
    is NeedsPermission -> update.release
    else -> return
  }
  val focusRequester = remember { FocusRequester() }
  // The install button has the remote from the start.
  LaunchedEffect(Unit) { focusRequester.requestFocus() }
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
          appendLine("There is a new version: ${release.version}")
          // progress is a fraction, so 0.457 shows as 45%; toInt truncates rather than rounds.
          if (update is Downloading) appendLine("Downloading it now, this needs no prompt. ${(update.progress * 100).toInt()}%")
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
        // TV gets the shorter label; both labels call onInstall with the release read above.
        PaneButton(
          text = if (CameraListScreen.isTelevision(LocalContext.current)) "Install" else "Download and install",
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
  // GridCells.Adaptive fits as many columns of at least 230dp as the width allows and shares the
  // leftover space among them. For example, about 988dp of content width with 14dp gaps gives four
  // columns.
  LazyVerticalGrid(
    columns = GridCells.Adaptive(230.dp),
    modifier = Modifier.fillMaxSize(),
    contentPadding = PaddingValues(6.dp),
    verticalArrangement = Arrangement.spacedBy(14.dp),
    horizontalArrangement = Arrangement.spacedBy(14.dp),
  ) {
    // Each item is wrapped in a clickable Box that calls onPick, and onDismiss draws the item's
    // content.
    items(list) { item ->
      Box(Modifier.clickable { onPick(item) }) { onDismiss(item) }
    }
  }
}

/** A dialog that looks the weather city up by its typed name. */
@Composable
fun ShowDismissable(onDismiss: () -> Unit) {
  // Both buttons only dismiss. A city is chosen by tapping a search result, which calls
  // WeatherSettings.pick before closing. The confirm button reads Close until a place is set and
  // Done after that.
  val placeState = WeatherSettings.place.collectAsState()
  // The typed query survives recreation, but the results and the busy flag do not, so a restored
  // dialog shows the text without a result list.
  val query = rememberSaveable { mutableStateOf("") }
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
          onClick = { startCitySearch(query, searching, results, scope) },
          enabled = !searching.value,
        ) { Text("Search") }
        // results is null before the first search, so no list shows until a lookup returns.
        results.value?.forEach { found ->
          TextButton(onClick = { WeatherSettings.pick(found); onDismiss() }) { Text(found.formatLocation) }
        }
      }
    },
  )
}

/** Starts one lookup of the typed city unless the text is blank or a lookup is running. */
private fun startCitySearch(
  query: MutableState<String>,
  searching: MutableState<Boolean>,
  results: MutableState<List<Place>?>,
  scope: CoroutineScope,
) {
  // Blank text, or a lookup already running, does nothing, so repeated presses cannot start
  // parallel searches. finally clears searching even when search throws, which enables the button
  // again, and the earlier results then stay.
  if (!query.value.isBlank() && !searching.value) {
    searching.value = true
    scope.launch {
      try {
        results.value = WeatherSettings.search(query.value)
      } finally {
        searching.value = false
      }
    }
  }
}

/** The city the weather tile should forecast, where this device is by default. */
@Composable
fun WeatherCityPicker(onPick: () -> Unit) {
  // place is collected, so the status line and the button label switch between the automatic and
  // the typed-in wording as WeatherSettings.place changes.
  val place by WeatherSettings.place.collectAsState()
  Text("Weather city", fontWeight = FontWeight.Bold)
  Text(
    place?.let { "${it.formatLocation} (typed in)" } ?: "Automatic: where this device is",
    color = MaterialTheme.colorScheme.secondary,
    style = MaterialTheme.typography.bodySmall,
  )
  OutlinedButton(onClick = onPick, modifier = Modifier.fillMaxWidth().focusHighlight()) {
    Text(if (place == null) "Type a city" else "Change city")
  }
}

/**
 * defaultLanguage and defaultSection seed ChannelBrowserScreen's selections when it first
 * composes; changes made on that screen stay in its own state.
 */
@JvmField
var defaultLanguage: String = "Urdu"

@JvmField
var defaultSection: String? = null

@Composable
fun drawProgrammeSection(
    page: Page,
    onPlayLive: (Channel) -> Unit,
    onOpenSection: (String) -> Unit,
    onPlayVideo: (Channel, List<Channel>) -> Unit,
    onOpenLink: (LanguageEntry) -> Unit,
    onPlaySermon: (Channel) -> Unit
) {
    // One LazyColumn whose items come from programmeSectionItems, with 14dp between items and 24dp
    // of space after the last one.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        programmeSectionItems(page, onPlayLive, onOpenSection, onPlayVideo, onOpenLink, onPlaySermon)
    }
}

/**
 * A checkbox dialog for languages in which all and none mean the same: when every option is
 * ticked, OK reports an empty set.
 */
@Composable
fun drawFilteredList(
    allChannels: List<String>,
    selectedProgrammes: Set<String>,
    onBack: () -> Unit,
    onResult: (Set<String>) -> Unit
) {
    // An empty selection means everything is selected
    var selected by remember { mutableStateOf(selectedProgrammes.ifEmpty { allChannels.toSet() }) }
    // Options keep the order of allChannels, and any selected names missing from allChannels
    // follow in sorted order. For example, options Urdu and English with Arabic selected list
    // Urdu, English, Arabic.
    val sorted = allChannels + (selectedProgrammes - allChannels.toSet()).sorted()
    // Selected names outside allChannels do not affect this test.
    val allSelected = selected.containsAll(allChannels)

    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = {
            TextButton(onClick = { onResult(if (allSelected) emptySet() else selected); onBack() }) {
                Text("OK")
            }
        },
        dismissButton = {
            TextButton(onClick = { selected = if (allSelected) emptySet() else allChannels.toSet() }) {
                Text(if (allSelected) "Clear" else "Select all")
            }
        },
        title = { Text("Languages") },
        text = {
            LazyColumn {
                items(sorted) { option ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = option in selected,
                            onCheckedChange = { checked ->
                                selected = if (checked) selected + option else selected - option
                            }
                        )
                        Text(option)
                    }
                }
            }
        }
    )
}

@Composable
fun drawThemedContent(content: @Composable () -> Unit) {
    val density = LocalDensity.current
    // The density read outside the theme is provided again with the text size the viewer picked
    // (ThemeManager.fontScale), so all text of the app grows or shrinks at once.
    MaterialTheme(colorScheme = CameraListScreen.createColorScheme(ThemeManager.currentTheme())) {
        // Only fontScale changes, so sp text scales while dp sizes stay the same. For example, a
        // system fontScale of 1.0 and a ThemeManager.fontScale of 1.2 give 1.2.
        CompositionLocalProvider(LocalDensity provides Density(density.density, density.fontScale * ThemeManager.fontScale.floatValue)) {
            content()
        }
    }
}

/**
 * Browses programmes by language. loadFeed fills feed once, buildProgrammeSections turns the
 * channels and links into a Page for the chosen language, and the screen content draws that page
 * together with the open section, if there is one. Back closes an open section before it closes
 * the screen, and a picked link opens in LinkViewerDialog on top.
 */
@Composable
fun ChannelBrowserScreen(
    onClose: () -> Unit,
    onPlayLive: (Channel) -> Unit,
    onPlayVideo: (Channel) -> Unit
) {
    val context = LocalContext.current
    val feed = remember { mutableStateOf<Pair<List<Channel>, List<LanguageEntry>>?>(null) }
    // Until the feed arrives, the screen shows no channels and lists FeedConfig's default link
    // sources.
    LaunchedEffect(Unit) {
        feed.value = loadFeed(context)
    }
    val selectedLanguage = remember { mutableStateOf(defaultLanguage) }
    val selectedSection = remember { mutableStateOf(defaultSection) }
    val openLink = remember { mutableStateOf<LanguageEntry?>(null) }
    val listStates = remember { LinkedHashMap<String, FocusRequester>() }

    val channels: List<Channel> = feed.value?.first ?: emptyList()
    val links: List<LanguageEntry> = feed.value?.second ?: FeedConfig.DEFAULT_SOURCES

    // Every language that the channels, links and live channels mention, plus Urdu, with Urdu
    // first and the rest in alphabetical order. For example, Arabic, English and Urdu sort to
    // Urdu, Arabic, English.
    val languages = remember(feed.value) {
        (channels.map { FeedConfig.videoLanguage(it) } +
            links.mapNotNull { it.language } +
            LiveTv.channels.mapNotNull { it.language })
            .toSet()
            .plus("Urdu")
            .sortedWith(compareBy<String>({ it != "Urdu" }, { it }))
    }

    val page = remember(feed.value, selectedLanguage.value) {
        buildProgrammeSections(channels, links, selectedLanguage.value)
    }

    // One fixed sermons name builds its section from page.sermons; other names are looked up among
    // the programmes, and a name that no longer exists gives null.
    val section = selectedSection.value?.let { name ->
        if (name != "Friday Sermons") {
            page.programmes.firstOrNull { it.name == name }
        } else {
            Programme("Friday Sermons", page.sermons)
        }
    }

    // Back leaves an open section first, then closes the screen
    BackHandler {
        if (selectedSection.value != null) {
            selectedSection.value = null
        } else {
            onClose()
        }
    }

    // Makes sure a list-state entry exists under the open section's name, or under the language
    // when no section is open, and gives it the focus once it shows.
    LaunchedEffect(feed.value != null, selectedSection.value, selectedLanguage.value) {
        runCatching { getOrCreateState(selectedSection.value ?: selectedLanguage.value, listStates).requestFocus() }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        MtaScreen(
            section,
            listStates,
            onPlayVideo,
            languages,
            page,
            onPlayLive,
            onClose,
            selectedSection,
            selectedLanguage,
            feed,
            openLink
        )
    }

    // Read once into a local for the null check; closing the dialog clears openLink.
    val link = openLink.value
    if (link != null) {
        LinkViewerDialog(link.url, link.title, { openLink.value = null }, "MTA")
    }
}

/**
 * Builds the Page for one language from the channels in that language, keeping the first channel
 * per URL. Groups whose name, after a fixed prefix is removed, starts with Friday Sermon in any
 * case become the sermons. The rest form programmes by group name, with blank names becoming
 * Programmes, sorted without regard to case.
 */
private fun buildProgrammeSections(
    allChannels: List<Channel>,
    links: List<LanguageEntry>,
    language: String
): Page {
    // distinctBy keeps the first channel for each URL.
    val langFiltered = allChannels.filter { FeedConfig.videoLanguage(it) == language }.distinctBy { it.url }

    val (fridayChannels, regularChannels) = langFiltered.partition {
        val label = it.group?.removePrefix("MTA ") ?: ""
        // A missing or blank group counts as Programmes, which never matches, so those channels
        // stay regular.
        label.ifBlank { "Programmes" }.startsWith("Friday Sermon", ignoreCase = true)
    }

    val nameOrder = Comparator<String> { x, y -> x.compareTo(y, ignoreCase = true) }
    val programmes = regularChannels
        .groupBy { it.group?.removePrefix("MTA ")?.ifBlank { null } ?: "Programmes" }
        .map { (name, list) -> Programme(name, list.sortedWith(FeedConfig.sourceOrder)) }
        .sortedWith(compareBy(nameOrder) { it.name })

    // Live channels in this language move to the front; sortedWith is stable, so both parts keep
    // their original order.
    val liveTvSorted = LiveTv.channels.sortedWith(compareBy<Channel> { it.language != language })

    // Links in this language come first, then links with no language; links in other languages are
    // left out.
    val filteredLangs = links.filter { it.language == language } + links.filter { it.language == null }

    return Page(
        liveTvSorted,
        fridayChannels.sortedWith(FeedConfig.sourceOrder),
        programmes,
        ArrayList(filteredLangs)
    )
}

fun getOrCreateState(key: String, map: MutableMap<String, FocusRequester>): FocusRequester =
    map.getOrPut(key) { FocusRequester() }

@Composable
fun drawSearchResults(
    playlist: List<ChannelInfo2>,
    initialSelected: ArrayList<String>,
    onBack: () -> Unit,
    onResult: (List<String>) -> Unit
) {
    // The search text survives recreation. The selection starts from initialSelected and is
    // replaced by a new list on every change.
    var query by rememberSaveable { mutableStateOf("") }
    val selected = remember { mutableStateOf<List<String>>(initialSelected) }
    // Only the sizes are compared, so three ids selected out of three channels count as all.
    val allSelected = playlist.isNotEmpty() && selected.value.size == playlist.size
    val idToChannel = playlist.associateBy { it.id }
    val selectedChannels = selected.value.mapNotNull { idToChannel[it] }
    val unselectedChannels = playlist.filter { it.id !in selected.value }
    // Ticked channels come first, in the order they were ticked, then the rest in playlist order.
    // Ids with no matching channel are not listed but stay in the result.
    val ordered = selectedChannels + unselectedChannels
    // The filter trims the query and ignores case; a blank query shows everything.
    val filtered = ordered.filter { channel ->
        query.isBlank() || channel.name.contains(query.trim(), ignoreCase = true)
    }

    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = {
            TextButton(onClick = { onResult(selected.value); onBack() }) {
                Text("OK")
            }
        },
        dismissButton = {
            TextButton(onClick = onBack) {
                Text("Cancel")
            }
        },
        title = { Text("Channels") },
        text = {
            Column {
                OutlinedTextField(value = query, onValueChange = { query = it }, singleLine = true)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = allSelected,
                        onCheckedChange = { checked ->
                            selected.value = if (checked) playlist.map { it.id } else emptyList()
                        }
                    )
                    Text("All")
                }
                LazyColumn {
                    items(filtered) { channel ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(
                                checked = channel.id in selected.value,
                                onCheckedChange = { checked ->
                                    selected.value = if (checked) {
                                        // A newly ticked id is appended, so that channel moves to
                                        // the end of the ticked block.
                                        selected.value + channel.id
                                    } else {
                                        selected.value - channel.id
                                    }
                                }
                            )
                            Text(channel.name)
                        }
                    }
                }
            }
        }
    )
}

// Camera selector, the save routine for the camera list and the customize screen.
// Used here, declared elsewhere:
//   isTelevision, SettingsScreen, rememberIsTouchDevice, CameraListItem, SettingRow, SetPicker,
//   CameraGrid, cameraFromJson, hostOf, defaultTileStyle, tvFocusable

const val MAX_CAMERAS = 6

/**
 * The preferences file name that CameraSelector and saveCameras share.
 */
private const val PREF = "my_cameras"

/**
 * Shows the saved cameras, at most MAX_CAMERAS, paged in a grid, and lets the user open, add,
 * edit, delete, reorder and discover cameras. Every change builds a new list and passes it to
 * saveCameras, which updates cda and writes the preferences. The item view replaces everything
 * else while it is open; the settings form and the device picker are drawn after the grid.
 */
@Composable
fun CameraSelector(onClose: () -> Unit) {
    val ctx = LocalContext.current
    val cda: MutableState<List<Camera>> = remember {
        val json = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("list", null)
        // A missing, blank or unreadable list loads as empty
        val loaded = if (json != null && !json.isBlank()) {
            // Any failure while reading an entry, whether in the JSON or in cameraFromJson, turns
            // the whole list into an empty one instead of keeping the entries read so far.
            runCatching {
                val array = JSONArray(json)
                (0 until array.length()).map { cameraFromJson(array.getJSONObject(it)) }
            }.getOrDefault(emptyList())
        } else {
            emptyList()
        }
        mutableStateOf(loaded)
    }
    // segment holds the index of the camera whose item view is open, portrait the draft for the
    // settings form, visible whether the device picker shows, and landscape the change mode the
    // grid uses.
    val segment = remember { mutableStateOf<Int?>(null) }
    val portrait = remember { mutableStateOf<Draft?>(null) }
    val visible = remember { mutableStateOf(false) }
    val landscape = remember { mutableStateOf(false) }
    // One focus requester per grid slot, MAX_CAMERAS of them.
    val tabs = remember { List(MAX_CAMERAS) { FocusRequester() } }
    // columns starts from the view count saved under view, or 0 when nothing is saved.
    val columns = remember { mutableStateOf(ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getInt("view", 0)) }
    val row = remember { mutableStateOf(0) }
    // grid, page and size are other names for columns, row and cda.
    val grid = columns
    val page = row
    val size = cda
    // Cameras per page: the saved view count when it is below the camera count, else all cameras
    val per = if (grid.value > 0 && grid.value < size.value.size) grid.value else if (size.value.size >= 1) size.value.size else 1
    // Ceiling division: six cameras at four per page give (6 + 4 - 1) / 4 = 2 pages, and an empty
    // list still counts as one page.
    val pages = if (size.value.size > 0) (size.value.size + per - 1) / per else 1
    // A stored page past the end, for example after a deletion, falls back to page 0.
    val current = if (page.value < pages) page.value else 0
    val focused = remember { mutableStateOf(0) }
    val addFocus = remember { FocusRequester() }
    val openIndex = segment.value
    // An index outside the list gives null, and the grid shows instead of the item view.
    val sel = if (openIndex != null) cda.value.getOrNull(openIndex) else null
    // The grid (CameraListScreen2) asks for the form through adding and names the camera picked
    // with its index: in change mode (landscape) that camera's form opens, otherwise the camera
    // opens full screen. Add camera opens the form of a new camera.
    val adding = remember { mutableStateOf(false) }
    val picked = remember { mutableStateOf<Pair<Int, Camera>?>(null) }
    // The effect is keyed on both values, so after it clears them it runs again with the cleared
    // values and does nothing. With adding set, a picked camera's draft opens the form, or a new
    // draft with a time-based id and ONVIF opens when nothing was picked. A pick alone opens that
    // camera's item view.
    LaunchedEffect(adding.value, picked.value) {
        val pick = picked.value
        if (adding.value) {
            adding.value = false
            picked.value = null
            portrait.value = pick?.let { draftOf(it.second) }
                ?: Draft(System.currentTimeMillis().toString(), "", DropdownEnumOne.ONVIF, "", "", "", "", "", false)
        } else if (pick != null) {
            picked.value = null
            segment.value = pick.first
        }
    }

    // The item view's close action puts focus and page back on its camera: index 5 at four per
    // page gives slot 1 on page 1. It is remembered per value of per, so it divides by the current
    // page size. The second callback moves the view to another camera by its position in the list,
    // and a camera not in the list closes the view.
    if (sel != null) {
        CameraListItem(
            sel,
            remember(per) {
                {
                    val index = segment.value
                    if (index != null) {
                        focused.value = index % per
                        page.value = index / per
                    }
                    segment.value = null
                }
            },
            remember { { camera: Camera -> segment.value = cda.value.indexOf(camera).takeIf { it >= 0 } } },
        )
        // Returning here keeps the BackHandler and the grid out of composition while the item view
        // is open.
        return
    }

    BackHandler(onBack = onClose)
    // Keyed on whether the list is empty. An empty list focuses the add button; otherwise focus
    // goes to the last focused position on its page, clamped to the requesters that exist.
    LaunchedEffect(cda.value.isEmpty()) {
        if (cda.value.isEmpty()) {
            addFocus.requestFocus()
        } else {
            tabs[(focused.value % per).coerceIn(0, tabs.lastIndex)].requestFocus()
        }
    }

    val tv = remember { isTelevision(ctx) }
    val boxSize = if (tv) 52.dp else 36.dp
    val style = ThemeManager.currentTheme()
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        CameraListScreen2(
            cda, adding, visible, per, current, pages, row, columns, landscape, picked, onClose,
            CameraListScreen.createColorScheme(style), boxSize, addFocus, ctx, tabs,
        )
    }

    val draft = portrait.value
    if (draft != null) {
        // Replaces the camera that has the same id, or appends a new one while there is room. At
        // MAX_CAMERAS a new camera is not added, yet the list is still saved and the form closes.
        // Saving also leaves change mode.
        val onSave = remember(ctx) {
            { updated: Camera ->
                val existing = ArrayList(cda.value)
                val idx = existing.indexOfFirst { it.id == updated.id }
                if (idx >= 0) {
                    existing[idx] = updated
                } else if (existing.size < MAX_CAMERAS) {
                    existing.add(updated)
                }
                saveCameras(ctx, cda, existing)
                portrait.value = null
                landscape.value = false
            }
        }
        // Delete is offered only for a camera that is already in the list
        val onDelete: (() -> Unit)? = if (cda.value.any { it.id == draft.id }) {
            remember(ctx, draft) {
                {
                    saveCameras(ctx, cda, ArrayList(cda.value.filter { it.id != draft.id }))
                    portrait.value = null
                }
            }
        } else {
            null
        }
        // Moving needs at least two cameras, one of them the edited one
        val onMove: ((Int) -> Unit)? = if (cda.value.size > 1 && cda.value.any { it.id == draft.id }) {
            // Moving removes the camera and inserts it at target, clamped to the shortened list.
            // For example, with A, B, C, editing B and a target of 5, the list becomes A, C, B.
            // The form stays open afterwards.
            remember(draft, ctx) {
                { target: Int ->
                    val existing = ArrayList(cda.value)
                    val from = existing.indexOfFirst { it.id == draft.id }
                    if (from >= 0) {
                        val camera = existing.removeAt(from)
                        existing.add(target.coerceIn(0, existing.size), camera)
                        saveCameras(ctx, cda, existing)
                    }
                }
            }
        } else {
            null
        }
        // The arguments are passed by position, so onDelete fills SettingsScreen's onReset and
        // onMove fills its onMessage.
        SettingsScreen(
            draft,
            onSave,
            onDelete,
            onMove,
            remember { { portrait.value = null } },
        )
    }

    if (visible.value) {
        // The picker gets the hosts of the saved main URLs. Choosing a device closes the picker
        // and opens the form for a new camera with username admin, a blank password and TCP on.
        SetPicker(
            cda.value.map { FeedUrls.hostOf(it.mainUrl) }.toSet(),
            remember {
                { found: DiscoveredDevice ->
                    visible.value = false
                    // A camera that answered ONVIF keeps that make; one found by its open port
                    // takes typed stream addresses.
                    portrait.value = Draft(
                        id = System.currentTimeMillis().toString(),
                        name = found.name,
                        brand = if (found.address.isNotEmpty()) DropdownEnumOne.ONVIF else DropdownEnumOne.CUSTOM,
                        host = found.host,
                        main = "",
                        sub = "",
                        username = "admin",
                        password = "",
                        tcp = true,
                    )
                }
            },
            remember { { visible.value = false } },
        )
    }
}

fun saveCameras(
    ctx: Context, cda: MutableState<List<Camera>>, cameras: ArrayList<Camera>,
) {
    // The state gets the full list first, but only the first MAX_CAMERAS entries are written, so a
    // longer list is shorter on the next load. apply writes in the background and reports no
    // failure.
    cda.value = cameras
    val editor = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit()
    val array = JSONArray()
    cameras.take(MAX_CAMERAS).forEach {
        array.put(JSONObject().apply {
            put("id", it.id); put("name", it.name)
            put("main", it.mainUrl); put("sub", it.subUrl)
            put("user", it.username); put("pass", it.password); put("tcp", it.tcp)
        })
    }
    editor.putString("list", array.toString()).apply()
}

/**
 * Looks for the streams of the camera at [hostState] (its IP address, or the ONVIF service address
 * that Find cameras gave) with CameraListScreen.testConnection. What it finds goes to [errorState]
 * and the stream addresses to [mainState] and [subState]; with [save], a camera that answered with
 * a stream is also saved through [onSave].
 */
fun discoverOnvifCamera(
    scope: CoroutineScope,
    hostState: MutableState<String>,
    errorState: MutableState<String?>,
    busyState: MutableState<Boolean>,
    onSave: (Camera) -> Unit,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    mainState: MutableState<String>,
    subState: MutableState<String>,
    draft: Draft,
    nameState: MutableState<String>,
    tcpState: MutableState<Boolean>,
    save: Boolean,
) {
    // A typed value containing :// is parsed as a URL, which supplies host, port, path and scheme.
    // Otherwise the text itself is the host, tested on port 80 at /onvif/device_service over HTTP.
    // A URL without a port reports -1, which the takeIf turns into 80.
    val typed = hostState.value.trim()
    val service = if (typed.contains("://")) runCatching { URL(typed) }.getOrNull() else null
    // The test always runs as ONVIF with autoDetect on and the custom override off. Each setting
    // is wrapped in a fresh state object because testConnection reads its inputs only through
    // states.
    CameraListScreen.testConnection(
        scope, mutableStateOf(service?.host ?: typed), errorState, busyState,
        { result ->
            errorState.value = result.message
            // The result's message always replaces the error text, null included, while the stream
            // addresses overwrite the fields only when the result carries them.
            result.mainUrl?.let { mainState.value = it }
            result.subUrl?.let { subState.value = it }
            // Saving needs save, a successful result and a main address in the field; that address
            // may be one found earlier rather than by this test.
            if (save && result.ok && mainState.value.isNotBlank()) {
                onSave(CameraListScreen.buildCameraConfig(draft, nameState, mainState, subState, usernameState, passwordState, tcpState))
            }
        },
        mutableStateOf((service?.port?.takeIf { it > 0 } ?: 80).toString()),
        mutableStateOf(service?.path?.ifEmpty { null } ?: "/onvif/device_service"),
        mutableStateOf(if (service?.protocol == "https") OnvifScheme.HTTPS else OnvifScheme.HTTP),
        mutableStateOf(DropdownEnumOne.ONVIF), draft, passwordState, mutableStateOf(false), true,
    )
}

/**
 * One row per ScreenSlot with the label layout gives for it.
 */
@Composable
fun CustomizeScreen() {
    val layout by ScreenLayoutStore.state.collectAsState()
    Text("Customize My Screen", fontWeight = FontWeight.Bold)
    Text(
        (if (rememberIsTouchDevice()) "Tap" else "Press OK")
            .plus(" to change each one. Whatever you pick fills the whole screen; the ticker stays."),
        color = MaterialTheme.colorScheme.secondary,
        style = MaterialTheme.typography.bodySmall,
    )
    for (slot in ScreenSlot.entries) {
        // Each row's lambda is remembered per slot and asks ScreenLayoutStore.next to move that
        // slot on.
        SettingRow(slot.title, layout.labelFor(slot), remember(slot) { { ScreenLayoutStore.next(slot) } })
    }
    Button(
        onClick = {},
        modifier = Modifier.focusHighlight(),
    ) {
        Text("Done")
    }
}

/**
 * The customise panel of a screen: the tile's own lines when a tile is given, otherwise the
 * customise lines of the screen [option] names. [onHighlights] picks the second channel of a
 * tile that shows one.
 */
@Composable
fun ReadingOptionsPanel(option: NavTab, onDone: () -> Unit, state: TileRef?, onHighlights: (() -> Unit)?) {
    // Capped at 640dp wide and scrolled vertically, so the last lines of a long options list stay
    // reachable.
    Surface(
        modifier = Modifier.widthIn(max = 640.dp).padding(24.dp),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(20.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (state != null) {
                CustomizeTileContent(state, onHighlights)
            } else {
                when (option) {
                    NavTab.News -> CameraListScreen.CustomizeNewsScreen()
                    NavTab.Cp24 -> CameraListScreen.CustomizeCp24Screen()
                    NavTab.Home -> CameraListScreen.CustomizeHomeScreen()
                    NavTab.Mine -> CustomizeScreen()
                }
            }
            TextButton(onClick = onDone, modifier = Modifier.focusHighlight()) { Text("Close") }
        }
    }
}

// Plain forms of drawFilteredList and drawSearchResults for SettingsDialog, which passes its
// composer itself.

private val filteredListContent: @Composable (List<String>, Set<String>, () -> Unit, (Set<String>) -> Unit) -> Unit =
    { allChannels, selectedProgrammes, onBack, onResult -> drawFilteredList(allChannels, selectedProgrammes, onBack, onResult) }

@JvmName("drawFilteredListWithComposer")
fun drawFilteredList(
    allChannels: List<String>,
    selectedProgrammes: Set<String>,
    onBack: () -> Unit,
    onResult: (Set<String>) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (filteredListContent as ComposableLambda).invoke(allChannels, selectedProgrammes, onBack, onResult, composer, 0)
}

private val searchResultsContent: @Composable (List<ChannelInfo2>, ArrayList<String>, () -> Unit, (List<String>) -> Unit) -> Unit =
    { playlist, initialSelected, onBack, onResult -> drawSearchResults(playlist, initialSelected, onBack, onResult) }

/**
 * Same arrangement for drawSearchResults: its own JVM name, with changed dropped and 0 passed.
 */
@JvmName("drawSearchResultsWithComposer")
fun drawSearchResults(
    playlist: List<ChannelInfo2>,
    initialSelected: ArrayList<String>,
    onBack: () -> Unit,
    onResult: (List<String>) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (searchResultsContent as ComposableLambda).invoke(playlist, initialSelected, onBack, onResult, composer, 0)
}

/**
 * A camera's address row: the field shows [text], edits go to [onValueChange], "Connect" calls
 * [onClick].
 */
@Composable
fun cameraRow(text: String, onClick: () -> Unit, onValueChange: (String) -> Unit) {
    // The field takes the remaining width through weight, and the Connect button keeps its natural
    // size on the right.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OutlinedTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            label = { Text("Camera address") },
            singleLine = true,
        )
        OutlinedButton(onClick = onClick, modifier = Modifier.focusHighlight()) { Text("Connect") }
    }
}
