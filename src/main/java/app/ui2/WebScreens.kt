/*
 * Shows web pages in Compose through WebViews built by createWebView, which sets up settings,
 * clients and touch handling and then loads the URL. WebScreen fills the screen, and
 * showWebContent places an inline block. On leanback devices with still = false, showWebContent
 * instead hands off to attachWebView, which adds the view to the Activity's content frame and
 * tracks the composable's window position. HandleUrl and WebTopBarScreen pass their work to
 * OpenLinkCoroutine and launchWebLoad.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.CoroutineScope

/** Dp leído por los bloques web; con un valor > 0 se añade `&noticker=1` a la URL. */
val LocalWebScale = compositionLocalOf { 0.dp }

/**
 * Full-screen black page with back handling. key(url) builds a new WebView whenever url changes.
 */
@Composable
fun WebScreen(url: String, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    val webView = remember { mutableStateOf<WebView?>(null) }
    DisposableEffect(url) { val shown = webView.value; onDispose { shown?.destroy() } }
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        key(url) { AndroidView(factory = { ctx -> createWebView(ctx, url, null) { }.also { webView.value = it } }, modifier = Modifier.fillMaxSize()) }
    }
}

/** Procesa [url] una vez por cada valor y avisa con [onDone]. */
@Composable
fun HandleUrl(url: String, onDone: () -> Unit) {
    val ctx = LocalContext.current
    // This uses the (key1, block) overload, so the block from OpenLinkCoroutine restarts only when
    // url changes.
    LaunchedEffect(url, OpenLinkCoroutine(ctx, url, onDone, null) as suspend CoroutineScope.() -> Unit)
}

/**
 * Bloque web: WebView inline o, en TV con [still] = false, panel adjunto al
 * frame del Activity.
 */
@Composable
fun showWebContent(
    url: String,
    modifier: Modifier,
    still: Boolean = true,
    onBack: (() -> Unit)? = null,
) {
    val webView = remember { mutableStateOf<WebView?>(null) }
    val ctx = LocalContext.current
    // TV: dispositivos con leanback
    val isTv = remember { ctx.packageManager.hasSystemFeature("android.software.leanback") }
    val webScale = LocalWebScale.current.value
    // &still=1 solo en TV; &noticker=1 si LocalWebScale > 0.
    val u = remember(url, webScale) { (if (still && isTv) url + "&still=1" else url) + (if (webScale > 0) "&noticker=1" else "") }
    // Walks the ContextWrapper chain to the first Activity, giving null if none is found.
    val act = remember { generateSequence(ctx) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull() }
    // Panel TV sobre el frame del Activity solo con still = false y Activity real; si no, WebView inline.
    if (!still && isTv && act != null) {
        attachWebView(act, u, modifier, onBack)
        return
    }
    // Keyed on Unit, so the inline view is destroyed only when this composable leaves composition.
    DisposableEffect(Unit) { onDispose { webView.value?.destroy() } }
    AndroidView(factory = { ctx2 -> createWebView(ctx2, u, onBack) { }.also { webView.value = it } }, modifier = modifier)
}

/** TV: adjunta el WebView al frame del Activity y lo coloca sobre el hueco de este composable. */
@Composable
fun attachWebView(act: Activity, url: String, modifier: Modifier, onBack: (() -> Unit)?) {
    // The `!!` throws if the Activity has no content frame.
    val frame = remember { act.findViewById<FrameLayout>(android.R.id.content)!! }
    val gap = with(LocalDensity.current) { 3.dp.roundToPx() }
    // The web scale in pixels is taken off the panel height.
    val scale = with(LocalDensity.current) { LocalWebScale.current.roundToPx() }
    // When url changes, the DisposableEffect keyed on the view removes and destroys the old view
    // before adding the new one.
    val webView = remember(url) { createWebView(act, url, onBack) { } }
    DisposableEffect(webView) {
        frame.addView(webView)
        onDispose { frame.removeView(webView); webView.destroy() }
    }
    // Example: box at window (100, 50), frame at (0, 24), gap 3 px, width 400 px, scale 0. The
    // panel is then 397 px wide with margins left 103 and top 26.
    Box(modifier.onGloballyPositioned { coords ->
        val pos = coords.positionInWindow()
        val origin = IntArray(2).also { frame.getLocationInWindow(it) }
        webView.layoutParams = FrameLayout.LayoutParams(
            (coords.size.width - gap).coerceAtLeast(0),
            (coords.size.height - scale).coerceAtLeast(0),
        ).apply {
            leftMargin = pos.x.toInt() - origin[0] + gap
            topMargin = pos.y.toInt() - origin[1]
        }
    })
}

@Composable
fun WebTopBarScreen(url: String, title: String, onBack: () -> Unit, onRefresh: () -> Unit = {}) {
    val ctx = LocalContext.current
    BackHandler(onBack = onBack)
    // onRefresh and then onBack run on any result, whatever its code.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { onRefresh(); onBack() }
    // Saved across recreation and reset to false for each new url.
    val loading = rememberSaveable(url) { mutableStateOf(false) }
    LaunchedEffect(url) { launchWebLoad(launcher, ctx, url, title, loading) }
    // Only a black background is drawn here.
    Box(Modifier.fillMaxSize().background(Color.Black))
}

/** WebView con opciones comunes del proyecto. */
fun createWebView(ctx: Context, url: String, onBack: (() -> Unit)?, onUrl: (String) -> Unit): WebView = WebView(ctx).apply {
    setBackgroundColor(android.graphics.Color.TRANSPARENT)
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    // Lets media start without a user gesture.
    settings.mediaPlaybackRequiresUserGesture = false
    settings.cacheMode = WebSettings.LOAD_DEFAULT
    webViewClient = ContentWebViewClient(1, onBack, onUrl)
    webChromeClient = ContentChromeClient(1)
    // The view takes no key or touch-mode focus, and touches go through WebTouchListener.
    isFocusable = false
    isFocusableInTouchMode = false
    setOnTouchListener(WebTouchListener())
    // Loading starts at creation, so callers receive a view that is already loading.
    loadUrl(url)
}
