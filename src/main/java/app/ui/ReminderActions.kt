/*
 * Stores up to five untyped values plus one state, set by whichever constructor is used, and casts
 * them back in invoke according to kind. Each call runs exactly one branch, and only branch 1
 * starts asynchronous work.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.data.ContentQuery
import app.data.ContentSource
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.Playlist
import app.screens.RefreshTask
import app.screens.SelectionCache
import app.screens.selectRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Click actions selected by [kind]:
 * 0 plays a live programme or toggles its reminder, 1 launches a refresh,
 * anything else applies a selection (or picks a random one).
 */
class ReminderActions : Function0<Unit> {
    /**
     * Set once in a constructor; what the other fields hold depends on this value.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val state: MutableState<Any?>

    /**
     * Fixes kind at 0. The context and the formatter are used only for the toast, and nowMs
     * supplies the current time.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        r: ReminderEntry,
        onPlay: (Channel) -> Unit,
        cp: Channel,
        ctx: Context,
        hms: SimpleDateFormat,
        nowMs: MutableState<Long>,
    ) {
        kind = 0
        first = r
        second = onPlay
        third = cp
        fourth = ctx
        fifth = hms
        state = nowMs as MutableState<Any?>
    }

    /**
     * The argument order differs from the field order: state comes fourth, and the states stored
     * as fourth and fifth come after it.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        state: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        kind: Int,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.state = state as MutableState<Any?>
        this.fourth = fourth
        this.fifth = fifth
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                val r = first as ReminderEntry
                val onPlay = second as (Channel) -> Unit
                val cp = third as Channel
                val now: Long = (state.value as Number).toLong()
                // The end is exclusive. Example: start 1000, end 2000 and now 2000 is neither live
                // nor upcoming, so nothing happens for a finished programme.
                val live: Boolean = r.start <= now && r.end > now
                if (live) {
                    onPlay(cp)
                } else if (r.start > now) {
                    // The returned flag picks the message: true announces the reminder time, and
                    // false reports that it was taken off.
                    val taken = ReminderStorage.toggleEntry(
                        Reminder(
                            url = cp.url,
                            channel = ChannelCache.displayName(cp),
                            number = cp.number,
                            title = r.title,
                            start = r.start,
                            end = r.end,
                        ),
                    )
                    // The time shown is one minute before the start, formatted by fifth. Example:
                    // a 10:00:00 start shows 09:59:00.
                    Toast.makeText(
                        fourth as Context,
                        if (taken) "🔔 We'll remind you at " + (fifth as SimpleDateFormat).format(Date(r.start - (1 * 60_000L)))
                        else "Reminder taken off",
                        Toast.LENGTH_SHORT,
                    )
                        .show()
                }
            }
            // launch returns immediately, and RefreshTask runs in the given scope with null as its
            // last argument.
            1 -> {
                (second as CoroutineScope).launch(
                    block = RefreshTask(
                        third as ContentSource,
                        first as ContentQuery,
                        state,
                        fourth as MutableIntState,
                        fifth as MutableState<Any?>,
                        null,
                    ) as suspend CoroutineScope.() -> Unit,
                )
            }
            else -> {
                // The key "random" delegates to selectRandom. Any other key is written to both the
                // state and SelectionCache, and the picked value is cleared in both.
                val picked = fifth as MutableState<Any?>
                val key = first as String
                if (key == "random") {
                    selectRandom(second as List<*>, third as Playlist, state, fourth as MutableState<Any?>, picked)
                } else {
                    state.value = key
                    SelectionCache.selected = key
                    picked.value = null
                    SelectionCache.picked = null
                }
            }
        }
    }
}
