package app.ui

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject
import kotlin.random.Random

/**
 * The family profiles of the TV, loaded once by AppState.loadPreferences. There is always at
 * least one profile; [currentId] is the one in use.
 */
object Profiles {
    var prefs: SharedPreferences? = null
    var liveTvPrefs: SharedPreferences? = null

    private val defaultProfile = Profile("default", "Me", "\uD83D\uDE42")

    val profiles = MutableStateFlow(listOf(defaultProfile))
    val currentId = MutableStateFlow(defaultProfile.id)
    val hasMany = MutableStateFlow(false)

    /** Makes [list] the profiles and stores it under "list", the way AppState.loadPreferences reads it. */
    fun save(list: List<Profile>) {
        profiles.value = list
        hasMany.value = list.size > 1
        val array = JSONArray()
        for (profile in list) {
            array.put(JSONObject().put("id", profile.id).put("name", profile.name).put("face", profile.face))
        }
        prefs?.edit()?.putString("list", array.toString())?.apply()
    }

    /**
     * Makes [profile] the one in use: the live TV settings of the one before (favourites, last
     * channel, languages) are kept under "<id>.<key>", and those [profile] kept, if any, come back.
     */
    fun switchTo(profile: Profile) {
        val old = currentId.value
        val live = liveTvPrefs
        if (live != null && profile.id != old) {
            val edit = live.edit()
            edit.putStringSet("$old.favorites", live.getStringSet("favorites", emptySet()))
                .putString("$old.last_channel", live.getString("last_channel", null))
                .putStringSet("$old.languages", live.getStringSet("languages", emptySet()))
                .putBoolean("$old.saved", true)
            if (live.getBoolean("${profile.id}.saved", false)) {
                edit.putStringSet("favorites", live.getStringSet("${profile.id}.favorites", emptySet()))
                    .putString("last_channel", live.getString("${profile.id}.last_channel", null))
                    .putStringSet("languages", live.getStringSet("${profile.id}.languages", emptySet()))
            }
            edit.apply()
        }
        currentId.value = profile.id
        prefs?.edit()?.putString("current", profile.id)?.apply()
    }

    /** The faces a new profile can get. */
    private val avatars = listOf(
        "\uD83D\uDE42", "\uD83D\uDE0E", "\uD83D\uDC31", "\uD83D\uDC36",
        "\uD83E\uDD8A", "\uD83D\uDC3C", "\uD83E\uDD81", "\uD83D\uDC27",
    )

    /** A face for a new profile named [name]: one no other profile has while any is left. */
    fun randomAvatar(name: String): String {
        val free = avatars.filter { face -> profiles.value.none { it.face == face } }.ifEmpty { avatars }
        return free[Random(name.hashCode()).nextInt(free.size)]
    }
}
