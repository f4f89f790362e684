/*
 * Keeps app-wide settings in state flows that the UI observes: the screensaver and clock faces,
 * the chosen widgets and their corner, the cricket corner switch and a snooze deadline.
 * loadPreferences must run before anything depends on storage. Its first call binds prefs and
 * fills the flows from stored values, and it also starts reminder storage and profiles, each only
 * if that store has not been started already. Later calls do nothing. reportChannel does nothing
 * until prefs is bound. setClockFace writes the active face and raises faceDirty for whatever
 * watches it.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import app.feed.Channel
import app.feed.OnvifDiscovery
import com.livetv.app.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray

object AppState {
    /**
     * Bound only by loadPreferences. Reading it earlier throws, which is why reportChannel checks
     * isInitialized first.
     */
    lateinit var prefs: SharedPreferences

    /**
     * Mutable so loadPreferences can restore it. screensaverFaceFlow gives observers a read-only
     * view of the same value.
     */
    val screensaverFace = MutableStateFlow(ClockFace.Clock)
    val screensaverFaceFlow: StateFlow<ClockFace> = screensaverFace.asStateFlow()

    /**
     * Written through setClockFace, which filters Mirror and resolves Surprise, rather than set
     * directly.
     */
    val clockFace = MutableStateFlow(ClockFace.Clock)

    val widgets = MutableStateFlow<Set<Widget>>(emptySet())
    val widgetsFlow: StateFlow<Set<Widget>> = widgets.asStateFlow()

    val widgetCorner = MutableStateFlow(CornerPosition.TopRight)
    val widgetCornerFlow: StateFlow<CornerPosition> = widgetCorner.asStateFlow()

    val cricketCorner = MutableStateFlow(true)
    val cricketCornerFlow: StateFlow<Boolean> = cricketCorner.asStateFlow()

    /**
     * Epoch milliseconds when the snooze ends, or null when no snooze is active.
     */
    val snoozeUntil = MutableStateFlow<Long?>(null)
    val snoozeUntilFlow: StateFlow<Long?> = snoozeUntil.asStateFlow()
    /**
     * Minutes offered for snoozing. The 0 entry clears the snooze through snoozeMinutes.
     */
    val snoozeOptions = listOf(0, 15, 30, 60, 90, 120)

    @Volatile
    var startedAt: Long = System.currentTimeMillis()
    /**
     * Set to true by setClockFace. Nothing in this object resets it.
     */
    val faceDirty = MutableStateFlow(false)

    fun snoozeMinutes(minutes: Int) {
        // The Long literal keeps the product in Long arithmetic. For example, 15 minutes gives now
        // + 900000 ms. Zero or negative minutes clear the snooze.
        val until = if (minutes <= 0) null else System.currentTimeMillis() + minutes * 60_000L
        snoozeUntil.value = until
    }

    fun setClockFace(face: ClockFace) {
        val choice = when (face) {
            // Mirror is never stored: the face stays as it is and faceDirty is not raised.
            ClockFace.Mirror -> return
            // Surprise never repeats the current face. If shuffleFaces holds only that face, it
            // stays.
            ClockFace.Surprise -> ClockFace.shuffleFaces
                .filter { it != clockFace.value }
                .randomOrNull() ?: clockFace.value
            else -> face
        }
        clockFace.value = choice
        faceDirty.value = true
    }

    /** Restores the saved settings, reminders and profiles. Does nothing once loaded. */
    fun loadPreferences(activity: MainActivity) {
        // Everything below is inside this guard, including reminder and profile loading, so a
        // repeat call does no work.
        if (!AppState::prefs.isInitialized) {
            val prefs = activity.applicationContext.getSharedPreferences("extras", Context.MODE_PRIVATE)
            AppState.prefs = prefs
            // Widgets are stored as comma-separated keys, matched after trimming. Empty, unknown
            // or repeated keys add nothing, so an empty string gives an empty set.
            widgets.value = prefs.getString("widgets", "")
                .orEmpty()
                .split(',')
                .mapNotNull { key -> Widget.entries.firstOrNull { it.key == key.trim() } }
                .toSet()
            // The corner is stored by enum name. A missing or unknown name falls back to TopRight.
            widgetCorner.value = CornerPosition.entries
                .firstOrNull { it.name == prefs.getString("widget_corner", null) }
                ?: CornerPosition.TopRight

            val savedFace = prefs.getString("screensaver", null)
            // Only faces in ClockFace.choices can be restored. Any other saved key gives Clock.
            screensaverFace.value = ClockFace.choices
                .firstOrNull { it.key == savedFace }
                ?: ClockFace.Clock
            cricketCorner.value = prefs.getBoolean("cricket_corner", true)

            if (ReminderStorage.prefs == null) {
                val reminderPrefs = activity.applicationContext.getSharedPreferences("reminders", Context.MODE_PRIVATE)
                ReminderStorage.prefs = reminderPrefs
                // Any malformed item, such as one missing "url" or "start", makes the whole list
                // empty, because runCatching wraps the entire parse. Missing optional fields
                // become empty strings or 0.
                val saved = runCatching {
                    val array = JSONArray(reminderPrefs.getString("list", "[]"))
                    (0 until array.length()).map { index ->
                        val item = array.getJSONObject(index)
                        Reminder(
                            item.getString("url"),
                            item.optString("channel"),
                            item.optInt("number"),
                            item.optString("title"),
                            item.getLong("start"),
                            item.optLong("end")
                        )
                    }
                }.getOrDefault(emptyList())
                // Drop reminders that have ended and started more than an hour ago.
                ReminderStorage.entries.value = saved.filter {
                    // A reminder with no saved end has end 0, so it passes the first test. It is
                    // dropped once its start is more than 3600000 ms in the past.
                    !(it.end <= System.currentTimeMillis() && it.start <= System.currentTimeMillis() - 3600000L)
                }
            }

            if (Profiles.prefs != null) return
            val profilePrefs = activity.applicationContext.getSharedPreferences("profiles", Context.MODE_PRIVATE)
            Profiles.prefs = profilePrefs
            // Bound here for Profiles but not read in this file.
            Profiles.liveTvPrefs = activity.applicationContext.getSharedPreferences("live_tv", Context.MODE_PRIVATE)
            // A parse failure leaves Profiles.profiles as it was.
            runCatching {
                val stored = profilePrefs.getString("list", null)
                if (stored != null) {
                    val array = JSONArray(stored)
                    val loaded = (0 until array.length()).map { index ->
                        val item = array.getJSONObject(index)
                        Profile(
                            item.getString("id"),
                            item.getString("name"),
                            item.optString("face", "\uD83D\uDE42")
                        )
                    }
                    // A saved but empty list also keeps the existing profiles.
                    if (loaded.isNotEmpty()) {
                        Profiles.profiles.value = loaded
                    }
                }
            }
            // Fall back to the first profile when the saved one no longer exists.
            val current = profilePrefs.getString("current", null)
                ?.takeIf { id -> Profiles.profiles.value.any { it.id == id } }
                ?: Profiles.profiles.value.first().id
            Profiles.currentId.value = current
            // Follows the list that was just loaded. It is true only when there are at least two
            // profiles.
            Profiles.hasMany.value = Profiles.profiles.value.size > 1
        }
    }

    /** Reports the channel and thanks the viewer for it. */
    fun reportChannel(context: Context, channel: Channel) {
        // Without loaded preferences it returns before reporting anything or showing the toast.
        val prefs = if (::prefs.isInitialized) prefs else return
        // Each channel is reported at most once a day.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Only stamps from today are kept, so older days' entries disappear the next time the set
        // is written. Each entry has the form "date|url".
        val already = prefs.getStringSet("reported", null).orEmpty()
            .filterTo(mutableSetOf()) { it.startsWith("$today|") }
        val stamp = "$today|${channel.url}"
        if (stamp !in already) {
            // The event is sent with ok = false, and only when today's stamp for this URL is new.
            OnvifDiscovery.reportEvent(channel, context, event = "channel", ok = false)
            prefs.edit().putStringSet("reported", already + stamp).apply()
        }
        // The thanks is shown even when the channel was already reported today.
        Toast.makeText(context, "Thank you. We'll check ${channel.name}.", Toast.LENGTH_SHORT).show()
    }
}
