package app.feed

import android.content.Context
import app.livetv.VodEntry
import app.livetv.VodStateKey
import app.livetv.VodUrlKey

/** Opens a show's episode and remembers it as the one to go on with. */
object EpisodePlayer {
    /**
     * Keeps [episode] as the last one watched of the show [showKey] (preferences "episodes"), then
     * opens it: embedded in the page when [embed] is set (waiting to start), otherwise as the open
     * video page.
     */
    @JvmStatic
    fun play(episode: EpisodeKey, context: Context, showKey: String, embed: Boolean) {
        val url = episode.channel.url
        context.applicationContext.getSharedPreferences("episodes", Context.MODE_PRIVATE)
            .edit().putString(showKey, url).apply()
        if (embed) {
            VodStateKey.store.value = VodEntry(url, true, true)
        } else {
            VodUrlKey.currentUrl.value = url
        }
    }
}
