// Stand-in for the Android-only AndroidView: makes the view with the factory, keeps it while in the
// composition, applies update and calls onRelease when it leaves. The headless scene draws no Android
// views, so the view's place stays an empty box of the given modifier.
@file:JvmName("AndroidView_androidKt")
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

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
    SideEffect { update(view) }
    DisposableEffect(view) { onDispose { release.value(view) } }
    Box(modifier)
}
