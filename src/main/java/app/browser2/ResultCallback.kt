/*
 * Handles values returned from page scripts, with `kind` choosing between two uses. Kind 0 parses
 * a player state string and shows a short on-screen status with an icon and the position. Any
 * other kind parses a JSON position report, then stores or clears resume progress for the
 * activity's current content id in the "watch_progress" preferences, pruning old entries.
 */
package app.browser2

import android.content.Context
import android.webkit.ValueCallback
import android.widget.Toast
import app.feed.PlaceRecord
import app.flow.FlowHelper
import com.livetv.app.WebChannelActivity
import org.json.JSONObject

class ResultCallback(
    val kind: Int,
    val context: Context,
    val payload: Any
) : ValueCallback<Any?> {
    override fun onReceiveValue(value: Any?) {
        when (kind) {
            0 -> {
                val browser = context as BrowserActivity
                val label = payload as String
                // The page script answers "state|position|duration"
                val parts = (value as String?)?.trim('"')?.split("|") ?: emptyList()
                if (parts.size < 3) {
                    Toast.makeText(browser, "No video on this page", Toast.LENGTH_SHORT).show()
                } else {
                    val pos = BrowserActivity.formatDuration(parts[1].toDoubleOrNull() ?: 0.0)
                    // A duration that is missing, zero or less, infinite or NaN drops the " /
                    // total" suffix, leaving only the position.
                    val total = parts[2].toDoubleOrNull().let { s ->
                        if (s == null || s <= 0 || s.isInfinite() || s.isNaN()) "" else " / ${BrowserActivity.formatDuration(s)}"
                    }
                    val paused = parts[0] == "p"
                    // label is the command that was sent. A leading "-" picks the first icon.
                    // "'p'" or "0" picks one of two icons depending on the paused state. Anything
                    // else picks the last icon.
                    val icon = when {
                        label.startsWith("-") -> "\u23ea "
                        label == "'p'" || label == "0" -> if (paused) "\u23f8 " else "\u25b6 "
                        else -> "\u23e9 "
                    }
                    browser.showOsd("$icon$pos$total", 1800)
                }
            }
            else -> {
                val activity = payload as WebChannelActivity
                val msg = value as String?
                val posDur = msg?.let { raw ->
                    val cleaned = raw.trim().let {
                        // Strips one pair of outer quotes and unescapes the inner ones so the
                        // object text can be parsed.
                        if (it.length >= 2 && it.startsWith("\"") && it.endsWith("\"")) it.substring(1, it.length - 1) else it
                    }.replace("\\\"", "\"")
                    if (cleaned.startsWith("{")) {
                        try {
                            JSONObject(cleaned).let { o -> o.getLong("t") to o.getLong("d") }
                        } catch (t: Throwable) {
                            null
                        }
                    } else null
                }
                posDur?.let { (pos, dur) ->
                    val vid = activity.contentId.value
                    if (!vid.isBlank()) {
                        // Progress is kept only when pos is above 30 and more than 60 below dur.
                        // For example, with d=600, t=100 is saved, while t=20 or t=560 removes the
                        // entry.
                        if (dur > 0 && pos > 30 && pos < dur - 60) {
                            val editor = context.applicationContext
                                .getSharedPreferences("watch_progress", Context.MODE_PRIVATE).edit()
                                .putString(
                                    vid,
                                    JSONObject().put("t", pos).put("d", dur)
                                        .put("at", System.currentTimeMillis()).toString()
                                )
                            val others = FlowHelper.loadWatchProgress(context).filter { it.id != vid }
                            // Keep at most 59 other entries, dropping the oldest ones
                            if (others.size >= 60) {
                                // With 65 other entries, the 6 with the smallest at values are
                                // removed, leaving 59 plus this one.
                                for (old: PlaceRecord in others.sortedBy { it.at }.take(others.size - 59)) {
                                    editor.remove(old.id)
                                }
                            }
                            // The put and the removals are written together in a single apply.
                            editor.apply()
                        } else {
                            context.applicationContext.getSharedPreferences("watch_progress", Context.MODE_PRIVATE)
                                .edit().remove(vid).apply()
                        }
                    }
                }
            }
        }
    }
}
