package app.ui2

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.news.NewsItem
import app.feed.PageEntry
import app.settings.ShowSettingsState
import app.widgets.BottomStatusBar
import java.text.DateFormat

object CameraListScreen {

    /**
     * These are mutable shared fields, exposed as plain fields to Java callers.
     */
    @JvmField
    var currentLanguage: String = "Urdu"

    @JvmField
    var selectedEdition: String? = null

    @JvmField
    var selectedLanguage: String? = null

    @Composable
    fun CustomizeNewsScreen() {
        val choices by ShowSettingsState.boxChoices.collectAsState()

        Text("Customize News screen", fontWeight = FontWeight.SemiBold)

        // The wording depends on whether the input is touch or key-based.
        val touchHint = if (isTouchInput()) {
            "Tap a spot to change what it shows."
        } else {
            "Press OK on a spot to change what it shows."
        }
        Text(touchHint, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)

        // Adds one row per PageEntry. Each click moves that box to its next choice.
        PageEntry.entries.forEach { box ->
            SettingRow(box.label, choices.choiceFor(box).label) {
                ShowSettingsState.cycleChoice(box)
            }
        }

        SettingRow("Bottom line", choices.bottomLine.label) {
            ShowSettingsState.cycleBottomLine()
        }

        TextButton(
            onClick = { ShowSettingsState.reset() },
            modifier = Modifier.focusOutline(),
        ) {
            Text("Reset")
        }
    }

    @Composable
    fun NewsItemCard(
        item: NewsItem,
        fromPageSuggestion: Boolean,
        onOpen: (() -> Unit)?,
        onDelete: () -> Unit,
        onOpenRealPost: (() -> Unit)?,
    ) {
        // Delete opens a confirmation dialog first. onDelete runs only from its confirm button.
        var showCaptcha by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .focusOutline(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
                .then(if (onOpen != null) Modifier.clickable(onClick = onOpen) else Modifier)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.title.ifBlank { "Acme TV viewer" },
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.SemiBold,
                )

                // The date is omitted when it is null.
                item.date?.let {
                    Text(
                        text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            Text(
                text = item.body,
                style = MaterialTheme.typography.bodyLarge,
            )

            Row {
                if (onOpen != null) {
                    Text("Open to read and reply", color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall)
                }

                Spacer(Modifier.weight(1f))

                if (onOpenRealPost != null) {
                    TextButton(
                        onClick = onOpenRealPost,
                        modifier = Modifier.focusOutline(),
                    ) {
                        Text("Open post")
                    }
                }

                // Delete is offered only for items that came from a page suggestion.
                if (fromPageSuggestion) {
                    TextButton(
                        onClick = { showCaptcha = !showCaptcha },
                        modifier = Modifier.focusOutline(),
                    ) {
                        Text("Delete")
                    }
                }
            }
        }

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

    @Composable
    fun ThemeWebViewDialog(onClose: () -> Unit) {
        val context = LocalContext.current
        // The WebView clients are created once in the factory. Reading through this state lets
        // them call the latest onClose rather than the one captured first.
        val currentOnClose by rememberUpdatedState(onClose)
        var webView by remember { mutableStateOf<WebView?>(null) }

        val isTv = remember { isTelevision(context) }
        // The WebView is padded by this height so the status bar does not cover it. The bar's
        // bottomInset is this height minus 36dp, which is 16dp on TV and 0 elsewhere.
        val previewHeight = if (isTv) 52.dp else 36.dp

        val t = ThemeManager.currentTheme()
        val varValues = mapOf(
            "--bg" to toHexColor(t.background),
            "--bg2" to toHexColor(t.backgroundAlt),
            "--card" to toHexColor(t.card),
            "--card2" to toHexColor(t.cardAlt),
            "--line" to toHexColor(t.line),
            "--text" to toHexColor(t.text),
            "--muted" to toHexColor(t.muted),
            "--accent" to toHexColor(t.accent),
            "--accent2" to toHexColor(t.accentAlt),
            "--focus" to toHexColor(t.accent),
            "--glow" to run {
                val c = t.accent.toArgb()
                // Splits the ARGB int into channels and drops alpha, which is replaced by a fixed
                // 0.35. For example, 0xFF3366CC gives r=51, g=102, b=204, so the value is
                // "rgba(51,102,204,0.35)".
                val r = (c shr 16) and 0xFF
                val g = (c shr 8) and 0xFF
                val b = c and 0xFF
                "rgba($r,$g,$b,0.35)"
            },
        )
        // Script that copies the theme colours into CSS variables of the loaded page
        val injectJs = buildString {
            append("(function(){var s=document.documentElement.style;")
            // Each entry becomes one setProperty call, with the name and value placed inside
            // single quotes in the script.
            append(varValues.entries.joinToString("") { (k, v) -> "s.setProperty('$k','$v');" })
            append("})();")
        }

        // Back steps through the WebView's history first. It closes the dialog only when there is
        // no page to go back to.
        BackHandler {
            val view = webView
            if (view != null && view.canGoBack()) {
                view.goBack()
            } else {
                currentOnClose()
            }
        }

        DisposableEffect(Unit) {
            onDispose {
                // Destroys the WebView when the dialog leaves composition. The reference is
                // cleared so nothing reaches the destroyed view.
                webView?.destroy()
                webView = null
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeManager.currentTheme().background, RectangleShape),
        ) {
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        settings.javaScriptEnabled = true
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                // Runs after every page load, including navigation inside the
                                // WebView, so each loaded page receives the theme variables.
                                // JavaScript must stay enabled for this to work.
                                view?.evaluateJavascript(injectJs, null)
                            }
                        }
                        webChromeClient = object : WebChromeClient() {
                            override fun onCloseWindow(window: WebView?) {
                                currentOnClose()
                            }
                        }
                        isFocusable = true
                        // Focus is requested only on TV, so D-pad input goes to the page straight
                        // away.
                        if (isTv) {
                            requestFocus()
                        }
                        val url = "file:///android_asset/ui2_web/entry.html#wv-hide-collected&edition=front"
                        loadUrl(url)
                        // Keeps the created view so BackHandler and onDispose can reach it.
                        webView = this
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = previewHeight),
            )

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

    @Composable
    fun ReadingOptionsDialog(
        option: ReadingOption,
        onDone: () -> Unit,
        state: ReadingState? = null,
        onHighlights: (() -> Unit)? = null,
    ) {
        Dialog(
            onDismissRequest = onDone,
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            ReadingOptionsPanel(option, onDone, state, onHighlights)
        }
    }
}
