// Adapters for the app's calls into Compose runtime members that Java (or Kotlin with an explicit
// composer) can't call by name: mangled, internal, inline or composable. Each forwards to the real API.
@file:JvmName("RuntimeCalls")
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow


// Value-returning composables are run inside a Unit composable lambda that stores the value in a
// fresh one-slot array (a fresh array each call, so the lambda never skips).

private val rememberSaveableContent: @Composable (Array<out Any?>, Saver<Any, Any>?, () -> Any, Array<Any?>) -> Unit =
    { inputs, saver, init, result ->
        result[0] = if (saver != null) rememberSaveable<Any>(*inputs, saver = saver, init = init)
        else rememberSaveable<Any>(*inputs, init = init)
    }

/** rememberSaveable(inputs, saver, key = null, init); R8 dropped the key. Default bit 1 = saver. */
@JvmName("rememberSaveable")
fun rememberSaveable(inputs: Array<out Any?>, saver: Saver<*, *>?, init: () -> Any?, composer: Composer, changed: Int, default: Int): Any? {
    val result = arrayOfNulls<Any?>(1)
    @Suppress("UNCHECKED_CAST")
    (rememberSaveableContent as ComposableLambda).invoke(
        inputs, if (default and 2 != 0) null else saver as Saver<Any, Any>?, init, result, composer, 0,
    )
    return result[0]
}

private val collectAsStateContent: @Composable (StateFlow<Any?>, Array<Any?>) -> Unit =
    { flow, result -> result[0] = flow.collectAsState() }

/** flow.collectAsState() (context = EmptyCoroutineContext). */
@JvmName("collectAsState")
fun <T> collectAsState(flow: StateFlow<T>, composer: Composer): State<T> {
    val result = arrayOfNulls<Any?>(1)
    (collectAsStateContent as ComposableLambda).invoke(flow, result, composer, 0)
    @Suppress("UNCHECKED_CAST")
    return result[0] as State<T>
}

private val launchedEffectContent: @Composable (Any?, suspend CoroutineScope.() -> Unit) -> Unit =
    { key1, block -> LaunchedEffect(key1, block) }

@JvmName("LaunchedEffect")
fun LaunchedEffect(key1: Any?, block: Function2<CoroutineScope, Continuation<Unit>, Any?>, composer: Composer, changed: Int) {
    @Suppress("UNCHECKED_CAST")
    (launchedEffectContent as ComposableLambda).invoke(key1, block as suspend CoroutineScope.() -> Unit, composer, 0)
}

private val launchedEffect2Content: @Composable (Any?, Any?, suspend CoroutineScope.() -> Unit) -> Unit =
    { key1, key2, block -> LaunchedEffect(key1, key2, block) }

/** LaunchedEffect(key1, key2, block) (EffectsKt, two keys). */
@JvmName("LaunchedEffect")
fun LaunchedEffect(key1: Any?, key2: Any?, block: Function2<CoroutineScope, Continuation<Unit>, Any?>, composer: Composer, changed: Int) {
    @Suppress("UNCHECKED_CAST")
    (launchedEffect2Content as ComposableLambda).invoke(key1, key2, block as suspend CoroutineScope.() -> Unit, composer, 0)
}

private val rememberComposableLambdaContent: @Composable (Int, Any, Array<Any?>) -> Unit =
    { key, block, result -> result[0] = androidx.compose.runtime.internal.rememberComposableLambda(key, true, block) }

/** rememberComposableLambda(key, tracked = true, block); R8 dropped tracked and the changed flags. */
@JvmName("rememberComposableLambda")
fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda {
    val result = arrayOfNulls<Any?>(1)
    (rememberComposableLambdaContent as ComposableLambda).invoke(key, block, result, composer, 0)
    return result[0] as ComposableLambda
}

private val compositionLocalProviderContent: @Composable (ProvidedValue<*>, (Composer, Int) -> Any?) -> Unit =
    { value, content -> CompositionLocalProvider(value) { content(currentComposer, 0) } }

/** CompositionLocalProvider(value, content) (CompositionLocalKt); the content arrives as a Function2<Composer, Int, *>. */
@JvmName("CompositionLocalProvider")
fun CompositionLocalProvider(value: ProvidedValue<*>, content: (Composer, Int) -> Any?, composer: Composer, changed: Int) {
    (compositionLocalProviderContent as ComposableLambda).invoke(value, content, composer, 0)
}

private val launchedEffect3Content: @Composable (Any?, Any?, Any?, suspend CoroutineScope.() -> Unit) -> Unit =
    { key1, key2, key3, block -> LaunchedEffect(key1, key2, key3, block) }

/** LaunchedEffect(key1, key2, key3, block) (EffectsKt, three keys). */
@JvmName("LaunchedEffect")
fun LaunchedEffect(key1: Any?, key2: Any?, key3: Any?, block: Function2<CoroutineScope, Continuation<Unit>, Any?>, composer: Composer, changed: Int) {
    @Suppress("UNCHECKED_CAST")
    (launchedEffect3Content as ComposableLambda).invoke(key1, key2, key3, block as suspend CoroutineScope.() -> Unit, composer, 0)
}

private val disposableEffectContent: @Composable (Any?, DisposableEffectScope.() -> DisposableEffectResult) -> Unit =
    { key1, effect -> DisposableEffect(key1, effect) }

/** DisposableEffect(key1, effect) (EffectsKt). */
@JvmName("DisposableEffect")
fun DisposableEffect(key1: Any?, effect: Function1<DisposableEffectScope, DisposableEffectResult>, composer: Composer, changed: Int) {
    (disposableEffectContent as ComposableLambda).invoke(key1, effect, composer, 0)
}

private val disposableEffect3Content: @Composable (Any?, Any?, Any?, DisposableEffectScope.() -> DisposableEffectResult) -> Unit =
    { key1, key2, key3, effect -> DisposableEffect(key1, key2, key3, effect) }

/** DisposableEffect(key1, key2, key3, effect) (EffectsKt, three keys). */
@JvmName("DisposableEffect")
fun DisposableEffect(key1: Any?, key2: Any?, key3: Any?, effect: Function1<DisposableEffectScope, DisposableEffectResult>, composer: Composer, changed: Int) {
    (disposableEffect3Content as ComposableLambda).invoke(key1, key2, key3, effect, composer, 0)
}

private val rememberUpdatedStateContent: @Composable (Any?, Array<Any?>) -> Unit =
    { value, result -> result[0] = rememberUpdatedState(value) }

/** rememberUpdatedState(value) (SnapshotStateKt). */
@JvmName("rememberUpdatedState")
fun <T> rememberUpdatedState(value: T, composer: Composer, changed: Int): State<T> {
    val result = arrayOfNulls<Any?>(1)
    (rememberUpdatedStateContent as ComposableLambda).invoke(value, result, composer, 0)
    @Suppress("UNCHECKED_CAST")
    return result[0] as State<T>
}

/**
 * createCompositionCoroutineScope(EmptyCoroutineContext, composer) (EffectsKt, @PublishedApi: the
 * scope rememberCoroutineScope() keeps in its slot); the caller remembers the result itself.
 */
@JvmName("createCompositionCoroutineScope")
fun createCompositionCoroutineScope(composer: Composer): CoroutineScope =
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    androidx.compose.runtime.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext, composer)

/** ComposablesKt#invalidApplier (@PublishedApi internal): the failure of an inlined ReusableComposeNode on a foreign applier. */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@JvmName("invalidApplier")
fun invalidApplier() {
    androidx.compose.runtime.invalidApplier()
}

private val produceStateContent: @Composable (Any?, Any?, suspend androidx.compose.runtime.ProduceStateScope<Any?>.() -> Unit, Array<Any?>) -> Unit =
    { initialValue, key1, producer, result -> result[0] = androidx.compose.runtime.produceState(initialValue, key1, producer) }

/** produceState(initialValue, key1, producer) (SnapshotStateKt); the producer arrives as a Function2<ProduceStateScope, Continuation, *>. */
@JvmName("produceState")
fun produceState(initialValue: Any?, key1: Any?, producer: Function2<*, Continuation<Unit>, Any?>, composer: Composer, changed: Int): State<Any?> {
    val result = arrayOfNulls<Any?>(1)
    @Suppress("UNCHECKED_CAST")
    (produceStateContent as ComposableLambda).invoke(initialValue, key1, producer as suspend androidx.compose.runtime.ProduceStateScope<Any?>.() -> Unit, result, composer, 0)
    @Suppress("UNCHECKED_CAST")
    return result[0] as State<Any?>
}
