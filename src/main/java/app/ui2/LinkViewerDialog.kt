/*
 * Shows a web page in a full-screen dialog, under a bar with the page title, its source label and
 * a Close button. The WebView is made once by the AndroidView factory and stored in remembered
 * state. That lets Back walk the page history and lets the disposal step destroy the view when the
 * dialog leaves the screen. Until the factory has run, the state is null, so Back simply closes
 * the dialog.
 */
package app.ui2

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Shows a web page full screen under a bar with its title and where it comes from ([source]).
 * Back steps back through the page's history before it closes the viewer.
 */
@Composable
fun LinkViewerDialog(url: String, title: String, onClose: () -> Unit, source: String) {
    val webView = remember { mutableStateOf<WebView?>(null) }
    // Turning off usePlatformDefaultWidth lets the dialog fill the whole screen instead of the
    // platform's narrower default.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // If the page has history, Back goes back one page; otherwise it closes the viewer. For
        // example, after following two links, two presses of Back return to the first page and a
        // third press closes the viewer.
        BackHandler {
            val view = webView.value
            if (view != null && view.canGoBack()) view.goBack() else onClose()
        }
        // The effect is keyed on Unit, so it is set up once. When the dialog leaves composition it
        // destroys the view and clears the reference.
        DisposableEffect(Unit) {
            onDispose {
                webView.value?.destroy()
                webView.value = null
            }
        }
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            Column(Modifier.fillMaxSize()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the title whatever width is left, so the source and Close
                    // keep their size and a long title is cut with an ellipsis.
                    Text(title, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                    Text(source, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)
                    TextButton(onClick = onClose, modifier = Modifier.focusHighlight()) { Text("Close") }
                }
                AndroidView(
                    factory = { ctx ->
                        WebView(ctx).apply {
                            settings.javaScriptEnabled = true
                            // A plain WebViewClient keeps links that are followed inside this view
                            // instead of handing them to another app.
                            webViewClient = WebViewClient()
                            // This makes the view focusable, so key or D-pad input can reach the
                            // page.
                            isFocusable = true
                            loadUrl(url)
                            // The factory runs only once, so a later change to url does not reload
                            // the page.
                            webView.value = this
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}
