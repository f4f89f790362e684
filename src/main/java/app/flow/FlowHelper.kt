package app.flow

import android.content.Context
import app.feed.PlaceRecord
import org.json.JSONObject

/** Static helpers of the app's flows. */
object FlowHelper {
    /**
     * The saved places of the web films ("watch_progress": the film's id to {"t", "d", "at"}); an
     * entry that is not such an object is left out.
     */
    @JvmStatic
    fun loadWatchProgress(context: Context): List<PlaceRecord> =
        context.applicationContext.getSharedPreferences("watch_progress", Context.MODE_PRIVATE).all.mapNotNull { (id, value) ->
            runCatching {
                val o = JSONObject(value as String)
                PlaceRecord(id, o.getLong("t"), o.getLong("d"), o.optLong("at"))
            }.getOrNull()
        }
}
