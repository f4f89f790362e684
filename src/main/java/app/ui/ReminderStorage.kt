/*
 * Holds the reminder list in memory as a state flow and mirrors changes into SharedPreferences as
 * a JSON array under "list". removeById and toggleEntry both build a new list and pass it to
 * persist, which updates the flow first and then saves. While prefs is null, persist still updates
 * the flow but saves nothing.
 */
package app.ui

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

object ReminderStorage {
    @JvmField
    var prefs: SharedPreferences? = null

    val entries = MutableStateFlow<List<Reminder>>(emptyList())
    val entryFlow: StateFlow<List<Reminder>> = entries.asStateFlow()

    fun containsId(id: String) = entries.value.any { it.key == id }

    @JvmStatic
    fun removeById(id: String) = persist(entries.value.filter { it.key != id })

    fun persist(all: List<Reminder>) {
        entries.value = all
        val arr = JSONArray()
        all.forEach {
            arr.put(JSONObject().put("url", it.url).put("channel", it.channel).put("number", it.number).put("title", it.title).put("start", it.start).put("end", it.end))
        }
        prefs?.edit()?.putString("list", arr.toString())?.apply()
    }

    fun toggleEntry(item: Reminder): Boolean {
        // Adding re-sorts the whole list with SortComparator(1), while removing keeps the existing
        // order.
        val nowActive = !containsId(item.key)
        val all = if (nowActive) (entries.value + item).sortedWith(SortComparator(1))
        else entries.value.filter { it.key != item.key }
        persist(all)
        return nowActive
    }
}
