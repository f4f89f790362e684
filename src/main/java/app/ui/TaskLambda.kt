/*
 * A zero-argument callback whose action is picked by the integer kind, with four untyped slots
 * that invoke casts back to the types each branch expects. The secondary constructors fix a kind
 * and also reorder their arguments into the slots that kind reads. Kinds without a secondary
 * constructor here rely on the primary constructor, given in exactly the slot order their branch
 * casts. A value of the wrong type in a slot fails only when invoke runs, with a
 * ClassCastException. Every branch acts through side effects, and invoke returns Unit.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.core.content.ContextCompat
import app.feed.Camera
import app.feed.Channel
import app.feed.ChannelCache
import app.ui2.Draft
import app.ui2.FeedSection
import app.ui2.PagerTab
import app.ui2.nameFromUrl
import app.ui2.saveCameras
import app.ui2.selectSecondItem
import app.ui2.TvScreens
import app.ui2.toggleFavorite
import app.util.ListUtils
import com.livetv.app.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Slot order is set by each branch of invoke, not by the parameter names first to fourth.
 */
class TaskLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : () -> Any? {

    /**
     * Stored as channel, favorites, context, onToggle, which is the order branch 4 casts.
     */
    constructor(
        channel: Channel,
        onToggle: (Channel) -> Unit,
        context: Context,
        favorites: Set<String>
    ) : this(channel, favorites, context, onToggle, 4)

    /**
     * Status and counter take the first two slots and context the third, which is the order branch
     * 1 reads.
     */
    constructor(
        context: Context,
        status: MutableState<RecordingState>,
        counter: MutableIntState,
        launcher: ActivityResultLauncher<String>
    ) : this(status, counter, context, launcher, 1)

    /**
     * Kind 13 has no branch of its own, so it runs the else branch, which reads channel, key,
     * activity and value from these slots.
     */
    constructor(
        key: String?,
        activity: MainActivity,
        value: String,
        channel: Channel
    ) : this(channel, key, activity, value, 13)

    /**
     * The layouts and the view state take the first two slots, then context and page, which is the
     * order branch 7 reads.
     */
    constructor(
        layouts: ArrayList<Int>,
        context: Context,
        view: MutableState<Int>,
        page: MutableState<Int>
    ) : this(layouts, view, context, page, 7)

    /**
     * The channel goes first and the list second, which is the order branch 9 passes them on to
     * selectSecondItem.
     */
    constructor(
        items: List<Channel>,
        channel: Channel,
        other: Channel,
        state: MutableState<Int>
    ) : this(channel, items, other, state, 9)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kinds 0 to 12 have their own branches. Any other kind, including 13, runs the else
        // branch.
        when (kind) {
            0 -> {
                val channel = first as Channel
                val entry = second as ReminderEntry
                val context = third as Context
                val format = fourth as SimpleDateFormat
                val reminder = Reminder(
                    channel.url, ChannelCache.normalizeName(channel.name), channel.number,
                    entry.title, entry.start, entry.end
                )
                // When toggleEntry returns true the message shows the reminder time. For a
                // programme starting at 20:00, it shows 19:59.
                val message = if (ReminderStorage.toggleEntry(reminder)) {
                    // The reminder fires one minute before the programme starts.
                    "\uD83D\uDD14 We'll remind you at " + format.format(Date(entry.start - 60000L))
                } else {
                    "Reminder taken off"
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }

            1 -> {
                val context = third as Context
                val status = first as MutableState<RecordingState>
                val counter = second as MutableIntState
                val launcher = fourth as ActivityResultLauncher<String>
                // Voice input needs the microphone permission; ask for it first.
                if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
                    status.value = RecordingState.Starting
                    // The counter rises on every granted press, even if status is already
                    // Starting.
                    counter.intValue += 1
                } else {
                    // Without the permission, status is left unchanged, and any exception from
                    // launch is swallowed. The user must press again once permission is granted.
                    runCatching { launcher.launch("android.permission.RECORD_AUDIO") }
                }
            }

            2 -> {
                val key = first as String
                val onDelete = second as () -> Unit
                val onGo = third as () -> Unit
                val onDigit = fourth as (Int) -> Unit
                // The two special labels are checked first. Every other key goes through toInt, so
                // it must be a numeric string.
                if (key == "\u232b") {
                    onDelete()
                } else if (key == "Go") {
                    onGo()
                } else {
                    onDigit(key.toInt())
                }
            }

            3 -> {
                val list = first as List<FeedSection>
                val scope = second as CoroutineScope
                val content = third as LazyListState
                val listStates = fourth as Map<String, LazyListState>
                val section = list.firstOrNull()
                // An empty section list does nothing. Otherwise the pager opens at the first
                // section's key.
                if (section != null) {
                    PagerTab(list, scope, content, listStates, section.key)
                }
            }

            4 -> toggleFavorite(
                first as Channel, fourth as (Channel) -> Unit, third as Context, second as Set<String>
            )

            5 -> {
                val onQuery = first as (String) -> Unit
                val scope = second as CoroutineScope
                val expanded = third as MutableState<Boolean>
                val focus = fourth as FocusRequester
                // Clears the query and collapses the field, then requests focus in a coroutine on
                // the given scope.
                onQuery("")
                expanded.value = false
                scope.launch { focus.requestFocus() }
            }

            6 -> TvScreens.ObserveSelection(
                second as CoroutineScope, third as MutableState<Int?>,
                fourth as MutableState<AppScreen?>, first as String
            )

            7 -> {
                val layouts = first as ArrayList<Int>
                val context = third as Context
                val view = second as MutableState<Int>
                val page = fourth as MutableState<Int>
                // Example with layouts [1, 2, 4]: view 2 moves to 4, and view 4 wraps to 1. A view
                // not in the list is treated as 0, whose indexOf is -1 when 0 is absent, so it
                // moves to the first layout.
                val current = view.value.takeIf { layouts.contains(it) }
                // Step to the next layout, wrapping around at the end.
                view.value = layouts[(layouts.indexOf(current ?: 0) + 1) % layouts.size]
                // The page resets so the new layout starts from its first page.
                page.value = 0
                val selected = view.value
                // The chosen layout persists under "view" in the "my_cameras" preferences.
                context.getSharedPreferences("my_cameras", Context.MODE_PRIVATE).edit().putInt("view", selected).apply()
            }

            8 -> {
                val cameras = first as MutableState<List<Camera>>
                val connection = second as Draft
                val context = third as Context
                val selected = fourth as MutableState<Camera?>
                // Drops every camera whose id matches the draft's id, then clears the selection.
                val remaining = cameras.value.filter { it.id != connection.id }
                saveCameras(context, cameras, remaining as ArrayList<Camera>)
                selected.value = null
            }

            9 -> selectSecondItem(
                second as List<Channel>, first as Channel, third as Channel,
                fourth as MutableState<Int>, 1
            )

            10 -> {
                val onSave = first as (String, String) -> Unit
                val name = second as MutableState<String>
                val fallback = third as String
                val url = fourth as MutableState<String>
                var value = name.value
                // A blank name is replaced by the name derived from the URL, or by the fallback if
                // that gives null. The URL is trimmed but the name is not.
                if (value.isBlank()) {
                    value = nameFromUrl(url.value) ?: fallback
                }
                onSave(value, url.value.trim())
            }

            11 -> {
                // The time and the -3 marker are written even when the channel is null. Only the
                // onSelect call is skipped.
                val channel = first as Channel?
                val onSelect = second as (Channel) -> Unit
                (third as MutableLongState).longValue = System.currentTimeMillis()
                (fourth as MutableIntState).intValue = -3
                if (channel != null) {
                    onSelect(channel)
                }
            }

            12 -> {
                // Both counters reset to 0 before the list is replaced by ListUtils.arrange(list,
                // null).
                val list = first as List<Channel>
                (second as MutableIntState).intValue = 0
                (third as MutableIntState).intValue = 0
                (fourth as MutableState<List<Channel>>).value = ListUtils.arrange(list, null)
            }

            else -> {
                val key = second as String?
                val activity = third as MainActivity
                val marked = activity.marked
                val value = fourth as String
                val channel = first as Channel
                // A non-null key adds value to marked. Otherwise the channel's URL is added if
                // ChannelCache knows the channel. If neither holds, the activity navigates back.
                if (key != null) {
                    marked.value = marked.value + value
                } else if (ChannelCache.lookup(channel) != null) {
                    marked.value = marked.value + channel.url
                } else {
                    activity.navigator().goBack()
                }
            }
        }
        // The results of the branches that call other functions (4, 6 and 9) are discarded. The
        // caller always gets Unit.
        return Unit
    }
}
