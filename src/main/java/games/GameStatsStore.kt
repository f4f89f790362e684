package games

import android.content.Context
import android.content.SharedPreferences

class GameStatsStore(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("games", Context.MODE_PRIVATE)

    fun getSummary(info: ReminderEntry): String {
        // contains separates a stored 0 from a missing key, so "New" appears only when nothing was
        // saved.
        val value = if (prefs.contains(info.key)) prefs.getInt(info.key, 0) else null
        return value?.let {
            when (info.kind) {
                ReminderType.Percentage -> highScoreLabelFormatter(it)
                ReminderType.Counter -> "Best: $it moves"
                ReminderType.Boolean -> winsLabelFormatter(it)
            }
        } ?: "New"
    }
}
