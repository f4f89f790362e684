package app.account

import android.content.Context
import data.sponsors.Sponsor
import data.sponsors.ViewStoreSync
import java.io.File
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loads the sponsors and the ticker text from the "sponsors/_list" document (its "data" field holds
 * {"sponsors": [...], "ticker": "..."} as JSON text) into ViewStoreSync. Blocking: run it on IO. A
 * missing document or a failed request leaves what ViewStoreSync holds.
 */
class SponsorLoadTask(private val session: AccountSession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val token = runCatching { session.idToken() }.getOrNull()
        val data = runCatching {
            val response = JSONObject(FirestoreClient.request("GET", FirestoreClient.documentUrl("sponsors/_list"), null, null, token))
            response.optJSONObject("fields")?.optJSONObject("data")?.optString("stringValue")
                ?.takeIf { it.isNotBlank() }?.let { JSONObject(it) }
        }.getOrNull() ?: return
        data.optJSONArray("sponsors")?.let { ViewStoreSync.sponsorSettings.value = ViewStoreSync.parseSponsors(it) }
        if (data.has("ticker")) ViewStoreSync.tickerSettings.value = data.optString("ticker").takeIf { it.isNotEmpty() }
    }
}

/**
 * Keeps what ViewStoreSync holds for the next start: the sponsors in filesDir/sponsors.json and the
 * ticker text under "ticker" in the "sponsors" preferences (the files loadSponsors reads).
 */
class SponsorSaveTask(private val context: Context, @Suppress("UNUSED_PARAMETER") session: AccountSession) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val array = JSONArray()
        for (sponsor in ViewStoreSync.sponsorSettings.value) array.put(toJson(sponsor))
        val file = ViewStoreSync.sponsorsFile ?: File(context.applicationContext.filesDir, "sponsors.json")
        runCatching { file.writeText(array.toString()) }
        val prefs = ViewStoreSync.prefs ?: context.applicationContext.getSharedPreferences("sponsors", 0)
        prefs.edit().putString("ticker", ViewStoreSync.tickerSettings.value ?: "").apply()
    }

    private fun toJson(sponsor: Sponsor): JSONObject = JSONObject()
        .put("id", sponsor.id)
        .put("name", sponsor.name)
        .put("slug", sponsor.slug)
        .put("homepage", sponsor.homepage)
        .put("group", sponsor.group)
        .put("tier", sponsor.tier)
        .put("active", sponsor.active)
        .put("video", sponsor.video)
        .put("website", sponsor.website)
        .put("pinned", sponsor.pinned)
        .put("priority", sponsor.priority)
}
