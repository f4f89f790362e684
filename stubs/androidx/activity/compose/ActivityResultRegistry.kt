// Stand-in for androidx.activity.compose.rememberLauncherForActivityResult (Android-only): registers
// with the hosting ComponentActivity's result registry while in the composition.
@file:JvmName("ActivityResultRegistryKt")
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import java.util.UUID

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ActivityResultLauncher<I> {
    val currentOnResult = rememberUpdatedState(onResult)
    val key = rememberSaveable { UUID.randomUUID().toString() }
    val registry = (LocalContext.current as ComponentActivity).activityResultRegistry
    val launcher = remember(registry, key, contract) {
        registry.register(key, contract) { currentOnResult.value(it) }
    }
    DisposableEffect(launcher) { onDispose { launcher.unregister() } }
    return launcher
}
