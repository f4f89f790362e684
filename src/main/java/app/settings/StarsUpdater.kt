/*
 * Ends one attempt after a 1.2 second pause by clearing loading and status and counting the
 * attempt. Before the tenth attempt it picks the next phrase; from then on every call turns the
 * mistake count into one to three stars for pageIndex and saves them for the selected profile.
 */
package app.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.quran.Phrase
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class StarsUpdater(
    private val pages: kotlin.collections.List<Phrase>,
    private val owner: QuranViewModel,
    private val pageIndex: Int,
    private val loading: MutableState<Boolean>,
    private val status: MutableState<Set<Int>>,
    private val attempts: MutableIntState,
    private val current: MutableState<Pair<Phrase, *>>,
    private val rating: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!loading.value) return
        kotlinx.coroutines.delay(1200)
        loading.value = false
        status.value = emptySet()
        attempts.intValue += 1
        if (attempts.intValue < 10) {
            current.value = ReminderEntry.pickNext(pages, current.value.first)
            return
        }
        val starMap = owner
        // Fewer mistakes earn more stars.
        val mistakes = rating.intValue
        // 0 or 1 mistakes give 3 stars, 2 to 4 give 2, and 5 or more give 1.
        val awarded = when {
            mistakes <= 1 -> 3
            mistakes <= 4 -> 2
            else -> 1
        }
        owner.selectedProfile?.let { profile ->
            if (awarded > (starMap.starredAyahs[pageIndex] ?: 0)) {
                starMap.starredAyahs = starMap.starredAyahs + Pair(pageIndex, awarded)
                // The whole map is saved as one JSON object keyed by page number, for example
                // {"4":2}, under stars_ plus the profile id.
                val stars = JSONObject()
                for ((page, count) in starMap.starredAyahs) {
                    stars.put(page.toString(), count)
                }
                owner.prefs.shared.edit().putString("stars_" + profile.id, stars.toString()).apply()
            }
        }
    }
}
