// Stand-in for the Android-only AndroidView: makes the view with the factory, keeps it while in the
// composition, applies update and calls onRelease when it leaves. The headless scene draws no Android
// views, so the view's place stays an empty box of the given modifier; a WebView's shows the address
// it holds, as the start command's view screens draw one (Robolectric loads no page).
@file:JvmName("AndroidView_androidKt")
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = {},
) = AndroidView(factory, modifier, null, {}, update)

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    onReset: ((T) -> Unit)? = null,
    onRelease: (T) -> Unit = {},
    update: (T) -> Unit = {},
) {
    val context = LocalContext.current
    val view = remember { factory(context) }
    val release = rememberUpdatedState(onRelease)
    val url = remember { mutableStateOf((view as? WebView)?.url) }
    SideEffect {
        update(view)
        if (view is WebView) url.value = view.url
    }
    DisposableEffect(view) { onDispose { release.value(view) } }
    if (view !is WebView) return Box(modifier)
    Box(modifier.background(Color.White)) {
        url.value?.let { Text("The page (Robolectric loads none): $it", Modifier.padding(20.dp), color = Color.Gray, fontSize = 15.sp, fontStyle = FontStyle.Italic) }
    }
}
