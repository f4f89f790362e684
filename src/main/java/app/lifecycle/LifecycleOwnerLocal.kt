/*
 * Supplies the composition local for LifecycleOwner: compose-ui's own local found by reflection,
 * or else a new static local whose default throws when no owner is provided.
 */
package app.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LifecycleOwnerLocal {
    // Reuses compose-ui's local when it can be loaded and is not marked deprecated
    @Suppress("UNCHECKED_CAST")
    val lifecycleOwnerLocal: ProvidableCompositionLocal<LifecycleOwner> = runCatching {
        val classLoader = LifecycleOwner::class.java.classLoader!!
        val getter = classLoader
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
        // A missing class loader, class or method throws inside runCatching, and a wrong type
        // fails the safe cast; both give null, so the fallback local is created.
        if (getter.annotations.any { it is Deprecated }) null
        else getter.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
    }.getOrNull() ?: staticCompositionLocalOf<LifecycleOwner> {
        throw IllegalStateException("No LifecycleOwner provided")
    }
}
