// SuspendLambda, CoroutineSingletons and Result.throwOnFailure are internal to the Kotlin stdlib;
// this class is the compiled form of a suspend lambda and extends it as the compiler's output does.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui2

import android.content.Context
import app.feed.Channel
import app.feed.ChannelRestrictions
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.livetv.LiveTvPlayer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Selection-change effect body. Stores the attempt time, clears the error and
 * selection state and stops the player; with auto-select on it waits 1000 ms
 * and then either reports the pending channel's warning or plays that channel.
 */
internal class ModeSelectionJob(
    val repository: LiveTvPlayer,
    val autoSelect: Boolean,
    val appContext: Context,
    val modesByKey: Map<String, Channel>,
    val lastAttemptTime: MutableState<Long?>,
    val errorState: MutableState<Pair<*, *>?>,
    val selectedState: MutableState<String?>,
    val prefsStore: CacheRef,
    val pendingFlag: MutableState<Boolean>,
    val currentChannel: MutableState<Pair<*, *>?>,
    val channelCache: SnapshotStateMap<String, Boolean>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Step 0 resets state and starts the wait, and step 1 continues after the delay; any other
     * value throws.
     */
    var step = 0

    /**
     * Copies every captured field into a new job bound to the completion c_.
     */
    override fun create(o: Any?, c_: Continuation<*>): Continuation<Unit> = ModeSelectionJob(
        repository,
        autoSelect,
        appContext,
        modesByKey,
        lastAttemptTime,
        errorState,
        selectedState,
        prefsStore,
        pendingFlag,
        currentChannel,
        channelCache,
        c_
    ) as Continuation<Unit>

    /**
     * Each call starts a fresh job at step 0, so this instance's step and pendingKey are left
     * untouched.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        return (create(scope, p2 as Continuation<*>) as ModeSelectionJob).invokeSuspend(Result.success(Unit))
    }

    /**
     * Holds the pending key across the suspension, because the local pending is lost when the
     * delay returns COROUTINE_SUSPENDED.
     */
    var pendingKey: String? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED
        var pending: String?
        val unit = Unit
        when (step) {
            0 -> {
                result.throwOnFailure()
                // The attempt time is stored and the error is cleared even when no channel is
                // pending.
                val currentTimeMillis = System.currentTimeMillis()
                lastAttemptTime.value = currentTimeMillis
                errorState.value = null
                val key = selectedState.value
                // The cache snapshot is stored only when a key is selected and pendingFlag is set.
                // This must happen before the selection is cleared just below, or the key would be
                // lost.
                if (key != null && pendingFlag.value) {
                    CacheStore.store(key, CacheStore.capture(prefsStore))
                }
                repository.stop()
                pendingFlag.value = false
                selectedState.value = null
                val pair = currentChannel.value
                // The pending key is the second element of currentChannel and must be a String or
                // null, or the cast throws.
                pending = pair?.second as String?
                if (autoSelect && pending != null) {
                    // Saved before suspending so that step 1 can read it back.
                    pendingKey = pending
                    step = 1
                    // Waits 1000 ms; if the delay completes at once, execution falls through to
                    // the checks below with pending still set.
                    if (suspend { delay(1000L) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === coroutine_SUSPENDED) {
                        return coroutine_SUSPENDED
                    }
                } else {
                    // Without auto-select or a pending key, the job ends here with the player
                    // stopped and nothing selected.
                    return unit
                }
            }
            1 -> {
                pending = pendingKey
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // When CacheStore reports offline, selection and playback are skipped after the wait.
        if (!CacheStore.isOffline(appContext)) {
            // A key missing from modesByKey leaves the selection cleared and nothing playing.
            val channel = modesByKey.get(pending) as Channel?
            if (channel != null) {
                selectedState.value = pending
                val name = ChannelRestrictions.get(channel)
                // The restriction counts as resolved when ChannelRestrictions returns null or
                // channelCache holds true for the key. For example, a non-null name with a false
                // or absent cache entry sets errorState to (pending, name), and the channel is not
                // played.
                val resolved = name == null || channelCache.get(pending) == true
                val n = if (resolved) null else name
                if (n != null) {
                    errorState.value = Pair(pending, n)
                } else {
                    repository.playChannel(channel)
                }
            }
        }
        return unit
    }
}
