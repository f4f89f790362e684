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
    val currentContract = rememberUpdatedState(contract)
    val currentOnResult = rememberUpdatedState(onResult)
    val key = rememberSaveable { UUID.randomUUID().toString() }
    val registry = (LocalContext.current as ComponentActivity).activityResultRegistry
    // As in AndroidX: one launcher for the composable's life, handing launches to the registration
    // of the moment (a new contract instance unregisters the old one first, keeping its request code).
    val holder = remember { ActivityResultLauncherHolder<I>() }
    val launcher = remember {
        object : ActivityResultLauncher<I>() {
            override fun launch(input: I, options: android.os.Bundle?) {
                checkNotNull(holder.launcher) { "Launcher has not been initialized" }.launch(input, options)
            }
            override fun unregister() = throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult")
            override fun getContract(): ActivityResultContract<I, *> = currentContract.value
        }
    }
    DisposableEffect(registry, key, contract) {
        holder.launcher = registry.register(key, contract) { currentOnResult.value(it) }
        onDispose { holder.launcher?.unregister() }
    }
    return launcher
}
