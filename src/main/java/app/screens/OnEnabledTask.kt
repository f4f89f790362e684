package app.screens

import android.content.Context
import app.feed.ChannelCache
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The work started when a setting is switched on (ComposeLambda kind 11): the app's own channels
 * are read again from their files, so what the setting shows is there at once. [completion] is
 * not used.
 */
@Suppress("UNUSED_PARAMETER")
fun OnEnabledTask(context: Context, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.IO) { ChannelCache.load(context) }
}
