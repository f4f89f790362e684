/*
 * Reads a game's stored best value from the private "games" preferences under its id and formats
 * it by scoring type. contains tells a stored 0 apart from no entry, which shows "New".
 */
package games

import android.content.Context
import android.content.SharedPreferences

class GameStatsStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("games", Context.MODE_PRIVATE)

    fun getSummary(info: GameInfo): String {
        val value = if (prefs.contains(info.id)) prefs.getInt(info.id, 0) else null
        return value?.let {
            when (info.scoring) {
                ReminderType.Percentage -> highScoreLabelFormatter(it)
                ReminderType.Counter -> "Best: $it moves"
                ReminderType.Boolean -> winsLabelFormatter(it)
            }
        } ?: "New"
    }
}
