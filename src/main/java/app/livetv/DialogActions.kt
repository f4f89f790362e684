/*
 * Bundles many small no-argument click and dialog callbacks into one class. Each instance carries
 * three untyped slots and an integer kind, and invoke casts the slots to the types that kind
 * expects before acting. The secondary constructors only reorder their arguments into payload,
 * state and extra. A caller must therefore pick the constructor and kind whose slot order matches
 * the branch; a mismatch shows up as a ClassCastException when invoke runs, not at construction.
 * Every branch returns Unit, so callers use the class only for its side effects on Compose state,
 * preferences, focus or coroutines.
 */
package app.livetv

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.FeedItem
import app.model.ListEntry
import app.quran.ReviewItem
import app.quran.ValidateInputJob
import app.settings.HifzSession
import app.settings.QuranViewModel
import app.ui2.CycleSettings
import app.ui2.EntryHandler
import app.ui2.FocusTarget
import app.ui2.ItemListInfo
import app.ui2.ListScrollJob
import app.ui2.ProfileUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared no-argument action class; [kind] selects which dialog or click action runs. */
class DialogActions(
    val payload: Any?,
    val state: Any?,
    val extra: Any?,
    val kind: Int,
) : Function0<Any?> {

    /**
     * Used for kind 7: the map of focus requesters goes to payload, the state to state and the
     * focus target to extra; the BoxWithConstraintsScope argument is not stored.
     */
    constructor(scope: BoxWithConstraintsScope, state: MutableState<Any?>, map: Map<*, *>, target: FocusTarget) : this(map, state, target, 7)
    /**
     * Swaps its first two arguments so the callback lands in payload and the state in state,
     * matching the branches that read payload as a function.
     */
    constructor(state: Any?, callback: (Any?) -> Any?, extra: Any?, kind: Int) : this(callback, state, extra, kind)
    /**
     * Swaps extra and state so the MutableState ends up in the state slot.
     */
    constructor(payload: Any?, extra: Any?, state: MutableState<Any?>, kind: Int) : this(payload, state, extra, kind)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? = when (kind) {

    // If the flag in state is true, it is cleared and the toggle is called with true; otherwise
    // the flag is left alone and the int state is set to 1. A second call after the flag was
    // cleared therefore takes the else path.
    0 -> {
            val toggle = payload as (Any?) -> Any?
            val p = state as MutableState<Any?>
            val kept = extra as MutableIntState
            if (p.value as Boolean) {
                p.value = false
                toggle(true)
            } else {
                kept.intValue = 1
            }
            Unit
        }
    // The holder is set to true before the scroll job is launched, so the flag is already set
    // while the job runs.
    1 -> {
            val scope = payload as CoroutineScope
            val holder = state as MutableState<Any?>
            val listState = extra as LazyListState
            holder.value = true
            scope.launch(block = ListScrollJob(listState))
            Unit
        }
    // Dismisses first and then opens the channel, so the dialog is closed before the open callback
    // runs.
    2 -> {
            val dismiss = state as () -> Any?
            val open = payload as (Any?) -> Any?
            val channel = extra as Channel
            dismiss()
            open(channel)
            Unit
        }
    // The channel's URL moves from the pending map to the resolved map only when the cache already
    // has an entry for it; a cache miss leaves both maps unchanged.
    3 -> {
            val channel = payload as Channel
            val resolved = state as SnapshotStateMap<Any?, Any?>
            val pending = extra as SnapshotStateMap<Any?, Any?>
            if (ChannelCache.lookup(channel) != null) {
                resolved.put(channel.url, true)
                pending.remove(channel.url)
            }
            Unit
        }
    4 -> {
            val current = payload as ProfileUiState
            val selected = state as MutableState<Any?>
            val pending = extra as MutableState<Any?>
            val entries = ProfileUiState.entries
            // First option after the current position that is not skipped, else the first one
            val next = entries.drop(current.ordinal + 1).firstOrNull { !CycleSettings.isSkipped(it) }
            // Example: with entries A, B, C and current B, only C is checked; if C is skipped the
            // fallback picks A without checking whether A is skipped.
            selected.value = next ?: entries.first()
            // The choice is also written to CycleSettings.current so the shared setting and the
            // local state agree, and the pending value is cleared afterward.
            CycleSettings.current = selected.value as ProfileUiState
            pending.value = null
            Unit
        }
    5 -> {
            val key = payload as String?
            val channel = extra as Channel
            val visible = state as MutableState<Any?>
            // The visible flag is set unless the key is null and the cache also has no entry for
            // the channel; a non-null key alone is enough.
            if (key == null && ChannelCache.lookup(channel) == null) {
                Unit
            } else {
                visible.value = true
                Unit
            }
        }
    6 -> {
            val context = payload as Context
            val note = extra as ItemListInfo
            val shown = state as MutableState<Any?>
            val version = note.version
            // Stores the note's version under whats_new_seen in the help preferences with apply,
            // which writes asynchronously, and then clears the shown state.
            context.getSharedPreferences("help", 0).edit().putString("whats_new_seen", version).apply()
            shown.value = null
            Unit
        }
    7 -> {
            val shown = state as MutableState<Any?>
            val requesters = payload as Map<*, *>
            val target = extra as FocusTarget
            // The dialog state is cleared before focus is requested; a missing requester for the
            // target key is skipped, and any exception from the lookup or requestFocus is
            // swallowed by runCatching.
            shown.value = null
            runCatching {
                val requester = requesters[target.key] as FocusRequester?
                if (requester != null) {
                    requester.requestFocus()
                }
            }
            Unit
        }
    8 -> {
            val channel = state as Channel?
            val open = payload as (Any?) -> Any?
            val requester = extra as FocusRequester
            // Focus is requested first with failures swallowed, and the open callback runs only
            // for a non-null channel.
            runCatching {
                requester.requestFocus()
            }
            if (channel != null) {
                open(channel)
            }
            Unit
        }
    9 -> {
            val onSelect = payload as (Any?) -> Any?
            val item = extra as FeedItem
            (state as MutableState<Any?>).value = null
            onSelect(item)
            Unit
        }
    10 -> {
            val onOpened = payload as () -> Any?
            val context = state as Context
            val intent = extra as Intent
            // Wrapping startActivity means a failure, such as no activity to handle the intent,
            // shows a long toast instead of crashing; onOpened runs only on success.
            val result = runCatching {
                context.startActivity(intent)
            }
            if (result.isSuccess) {
                onOpened()
            } else {
                Toast.makeText(context, "AppHub didn't open. Please try again.", Toast.LENGTH_LONG).show()
            }
            Unit
        }
    11 -> {
            val entry = payload as ListEntry
            val handler = extra as EntryHandler
            val selected = state as MutableState<Any?>
            // The selection is cleared only when it holds this very entry, compared by reference
            // rather than equals; the handler is called in either case.
            if ((selected.value as ListEntry?) === entry) {
                selected.value = null
            }
            handler.handle(entry)
            Unit
        }
    12 -> {
            val onDone = payload as () -> Any?
            val startedAt = state as MutableLongState
            val step = extra as MutableIntState
            // Records the current time and sets the step to -2 before calling onDone.
            startedAt.longValue = System.currentTimeMillis()
            step.intValue = -2
            onDone()
            Unit
        }
    13 -> {
            val open = payload as (Any?) -> Any?
            val channel = extra as Channel
            (state as MutableState<Any?>).value = null
            open(channel)
            Unit
        }
    14 -> {
            val open = payload as (Any?, Any?) -> Any?
            val channel = extra as Channel
            (state as MutableState<Any?>).value = null
            // Like kind 13, but the channel's group is passed as a second argument.
            open(channel, channel.group)
            Unit
        }
    15 -> {
            val model = payload as QuranViewModel
            val selection = extra as HifzSession
            val saved = state as MutableState<Any?>
            // Nothing happens once saved is true. Without a selected profile nothing is stored,
            // yet saved is still set to true.
            if (!(saved.value as Boolean)) {
                val chapter = selection.surah
                val startVerse = selection.fromAyah
                val endVerse = selection.toAyah
                val profile = model.selectedProfile
                if (profile != null) {
                    val now = QuranViewModel.today()
                    // Both date fields get today's value and the remaining fields get 0 and false.
                    val range = ReviewItem(chapter, startVerse, endVerse, now, now, 0, false)
                    // A saved range with the same key is replaced by the new one
                    val kept = ArrayList<Any?>()
                    // Example: with saved ranges keyed k1 and k2 and a new range keyed k2, kept
                    // holds only k1 and the result is k1 followed by the new range, so the new
                    // range always ends up last.
                    for (item in model.hifzRanges) {
                        if ((item as ReviewItem).key() != range.key()) {
                            kept.add(item)
                        }
                    }
                    model.hifzRanges = (kept + range) as List<ReviewItem>
                    // The list is assigned to the model first and then persisted under the profile
                    // id.
                    model.prefs.saveHifz(profile.id, model.hifzRanges)
                }
                saved.value = true
            }
            Unit
        }
    else -> {
            val scope = payload as CoroutineScope
            val input = state as MutableState<Any?>
            val error = extra as MutableState<Any?>
            // Validation is launched only for non-blank input; blank input leaves the error state
            // untouched.
            if (!(input.value as String).isBlank()) {
                scope.launch(block = ValidateInputJob(input, error))
            }
            Unit
        }
    }
}
