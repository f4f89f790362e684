package app.ui2

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui2.CameraListScreen.toHexColor

/**
 * World Radio: the bundled page app/index.html in a WebView with the TV bridge
 * (ScreenContentLambda4 kind 0, WebBridge), under a bar with the page's station controls. Back is
 * offered to the page first (its kitBack); the screen closes through [onClose] when the page has
 * nothing to go back to, or asks to quit.
 */
@Composable
fun WorldRadioScreen(onClose: () -> Unit) {
    val context = LocalContext.current
    val isTv = remember { CameraListScreen.isTelevision(context) }
    val webView = remember { mutableStateOf<WebView?>(null) }
    // The bridge, the client and Back reach the latest onClose through this state.
    val closeState = remember { mutableStateOf(onClose) }
    closeState.value = onClose
    val paused = remember { mutableStateOf(false) }
    val colors = ThemeManager.currentTheme()
    // Copied into the page's CSS variables after each load, so the page takes the app's theme.
    val themeScript = remember(colors) {
        "(function(){var s=document.documentElement.style;" +
            "s.setProperty('--bg','${colors.background.toHexColor()}');" +
            "s.setProperty('--text','${colors.onBackground.toHexColor()}');" +
            "s.setProperty('--accent','${colors.accent.toHexColor()}');})();"
    }
    BackHandler { StateUpdater(webView, closeState, 3).invoke() }
    DisposableEffect(Unit) { WebViewDisposer(webView, 0) }
    Column(Modifier.fillMaxSize().background(colors.background)) {
        Row(
            Modifier.fillMaxWidth().background(colors.panel).padding(horizontal = 16.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("World Radio", color = colors.onBackground, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            TextButton(onClick = { StateUpdater(webView, paused, 7).invoke() }, modifier = Modifier.focusHighlight()) { Text("\u25c0 Previous") }
            TextButton(onClick = { StateUpdater(webView, paused, 8).invoke() }, modifier = Modifier.focusHighlight()) {
                Text(if (paused.value) "\u25b6 Play" else "Pause")
            }
            TextButton(onClick = { StateUpdater(webView, paused, 9).invoke() }, modifier = Modifier.focusHighlight()) { Text("Next \u25b6") }
        }
        @Suppress("UNCHECKED_CAST")
        AndroidView(
            factory = ScreenContentLambda4(isTv, closeState, themeScript, webView) as (Context) -> View,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
