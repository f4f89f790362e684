package app.ui2

import android.content.Context
import app.feed.Channel
import app.feed.ChannelCache
import app.livetv.LiveTvPlayer

/**
 * Selection-change effect body. Stores the attempt time, clears the error and
 * selection state and stops the player; with auto-select on it waits 1000 ms
 * and then either reports the pending channel's warning or plays that channel.
 */
class ModeSelectionJob(
    val repository: LiveTvPlayer,
    val autoSelect: Boolean,
    val context: Context,
    val modesByKey: Map<String, Channel>,
    val lastAttemptTime: Q.W_2<Long?>,
    val errorState: Q.W_2<I4.g_2<*, *>?>,
    val selectedState: Q.W_2<String?>,
    val prefsStore: CacheRef,
    val pendingFlag: Q.W_2<Boolean>,
    val currentChannel: Q.W_2<I4.g_2<*, *>?>,
    val channelCache: a0.v_2<String, Boolean>,
    completion: M4.c_2<Any?>?
) : O4.j_2(2, completion), X4.e_2<Any?, Any?, Any?> {

    /**
     * Holds the resume point. 0 runs the reset and starts the wait, 1 continues after the 1000 ms
     * delay, and any other value is rejected below.
     */
    var step = 0

    override fun i(c_: M4.c_2<*>, o: Any?): M4.c_2<*> = ModeSelectionJob(
        repository,
        autoSelect,
        context,
        modesByKey,
        lastAttemptTime,
        errorState,
        selectedState,
        prefsStore,
        pendingFlag,
        currentChannel,
        channelCache,
        c_ as M4.c_2<Any?>
    )

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as h5.w_2
        return (i(p2 as M4.c_2<*>, scope) as ModeSelectionJob).k(I4.n_2.a)
    }

    var pendingKey: String? = null

    override fun k(result: Any?): Any? {
        val coroutine_SUSPENDED = N4.a_2.COROUTINE_SUSPENDED
        var pending: String?
        val unit = I4.n_2.a
        when (step) {
            0 -> {
                t0.c_2.C(result)
                val currentTimeMillis = System.currentTimeMillis()
                lastAttemptTime.setValue(currentTimeMillis)
                errorState.setValue(null)
                val key = selectedState.getValue()
                // The old key is saved only while the pending flag is still set. This must run
                // before the flag and the selection are cleared below, or the key would be lost.
                if (key != null && pendingFlag.getValue()) {
                    CacheStore.save(key, CacheStore.read(prefsStore))
                }
                repository.stop()
                pendingFlag.setValue(false)
                selectedState.setValue(null)
                val pair = currentChannel.getValue()
                pending = pair?.l as String?
                if (autoSelect && pending != null) {
                    // Kept in a field because the local does not survive the suspension. State 1
                    // reads it back.
                    pendingKey = pending
                    step = 1
                    // If the delay returns without suspending, control falls through to the
                    // playback step in this same call.
                    if (h5.y_2.j(1000L, this) === coroutine_SUSPENDED) {
                        return coroutine_SUSPENDED
                    }
                } else {
                    return unit
                }
            }
            1 -> {
                pending = pendingKey
                t0.c_2.C(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // When the context is blocked, the job ends with the selection already cleared and nothing
        // played.
        if (!CacheStore.isBlocked(context)) {
            val channel = modesByKey.get(pending) as Channel?
            if (channel != null) {
                selectedState.setValue(pending)
                val name = ChannelCache.warningFor(channel)
                // A warning is dropped when there is none or the cache holds true for this key.
                // Otherwise it becomes the error and nothing plays.
                val resolved = name == null || channelCache.get(pending) == true
                val n = if (resolved) null else name
                if (n != null) {
                    errorState.setValue(I4.g_2(pending, n))
                } else {
                    repository.checkPlayable(channel)
                }
            }
        }
        return unit
    }
}
