/*
 * Runs as a suspend lambda that walks the promo cards in order after a first delay and spends a
 * one-minute time budget on them. Video cards go to the UI through currentCardState, and the loop
 * waits until a check on that state passes. Other cards are shown through selectedCardState for a
 * dwell time that withTimeoutOrNull bounds. The finally block resets the loading, index and size
 * states.
 */
package app.ui2

import android.content.SharedPreferences
import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import data.sponsors.Sponsor
import data.sponsors.SponsorStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Rotates through the promo cards, showing each one for a while or playing its video,
 * until the cards or the time budget run out.
 */
class PromoCardRotator(
    private val intervalMillis: Long,
    private val showSpinner: Boolean,
    private val promoCards: List<Sponsor>,
    private val prefs: SharedPreferences,
    private val loadingState: MutableState<Boolean>,
    private val pendingCardState: MutableState<Sponsor?>,
    private val source: PromoState,
    private val indexState: MutableIntState,
    private val sizeState: MutableIntState,
    private val selectedCardState: MutableState<Sponsor?>,
    private val remainingMsState: MutableLongState,
    private val currentCardState: MutableState<Sponsor?>,
    private val minDurationClock: MutableLongState,
    private val elapsedClock: MutableLongState,
    private val delayClock: MutableLongState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This delay comes before try, so a cancellation here skips the finally reset.
        delay(intervalMillis)
        if (showSpinner) loadingState.value = true
        try {
            // This is the time budget in milliseconds, and each shown card's time is subtracted
            // from it.
            var remaining = 60_000L
            var cycle = 0
            var idx = 0
            val videoGapMs = 30 * 60_000L
            val bgMinMs = 5_000L
            val cardDwellMs = 20_000L
            val urlDwellMs = 8_000L
            val videoFloorMs = 1_000L
            for (card in promoCards) {
                // With the spinner on, the loop stops as soon as the flag read from
                // pendingCardState is false.
                if (showSpinner && !getFlagValue(pendingCardState)) break
                if (cycle > 0) {
                    // From the second card on, the loop waits for a passing snapshot value, pauses
                    // 600 ms, and then checks the flag again.
                    snapshotFlow(ValueAccessAction(source, 1)).first(NullCheckCoroutine(2, null) as suspend (Any?) -> Boolean)
                    delay(600L)
                    if (showSpinner && !getFlagValue(pendingCardState)) break
                }
                // The count goes up even for cards skipped later, so cycle <= 1 holds only for the
                // first card to get this far.
                cycle++
                if (showSpinner && remaining < bgMinMs) break
                val now = System.currentTimeMillis()
                val dur = card.priority * 1000L
                val isPromo = card.id.startsWith("promo", false)
                // A non-promo video needs 30 minutes since "videoAt". If it was saved 10 minutes
                // ago, 600000 < 1800000, so no video plays; priority 15 also needs 15000 ms of
                // budget left.
                val videoDue = card.pinned && card.video.length > 0 &&
                    getFlagValue(pendingCardState) && dur <= remaining &&
                    (isPromo || now - prefs.getLong("videoAt", 0L) >= videoGapMs)
                // Cards whose ids start with "promo" appear only as videos.
                if (isPromo && !videoDue) continue
                // With the spinner on, a later card needs 20 s left to be shown. With 12000 ms
                // left it is skipped.
                if (videoDue || !showSpinner || cycle <= 1 || cardDwellMs <= remaining) {
                    // A slot is taken only for shown cards, so skipped cards leave no gap in the
                    // index.
                    val slot = idx++
                    indexState.intValue = slot
                    sizeState.intValue = promoCards.size
                    if (!isPromo) SponsorStats.record(card, "card")
                    if (videoDue) {
                        if (!isPromo) {
                            // The time is stored only for non-promo videos, so promo videos
                            // neither wait for the gap nor reset it.
                            prefs.edit().putLong("videoAt", now).apply()
                        }
                        selectedCardState.value = null
                        remainingMsState.longValue = remaining
                        currentCardState.value = card
                        snapshotFlow { currentCardState.value }
                            .first(ChangeDetector(card, null) as suspend (Sponsor?) -> Boolean)
                        // A video costs at least 1 s: a hold of 400 is charged 1000, and a hold of
                        // 25000 is charged 25000.
                        val hold = minDurationClock.longValue
                        remaining -= if (hold < videoFloorMs) videoFloorMs else hold
                    } else {
                        // The first card with the spinner on gets min(20000, remaining). Without
                        // the spinner, a card gets 8 s if it has a website and 5 s if not.
                        val holdMs = if (showSpinner) minOf(cardDwellMs, remaining)
                        else if (card.resolveWebsite() != null) urlDwellMs else bgMinMs
                        elapsedClock.longValue = holdMs
                        val startElapsed = SystemClock.elapsedRealtime()
                        // The start time is stored so the charge below is measured on the same
                        // clock.
                        delayClock.longValue = startElapsed
                        selectedCardState.value = card
                        withTimeoutOrNull(elapsedClock.longValue, PromoContentComposable(selectedCardState, card, null) as suspend CoroutineScope.() -> Unit)
                        // The state is cleared only if it still holds this card, so a card set
                        // meanwhile is kept.
                        if (selectedCardState.value === card) selectedCardState.value = null
                        // The actual time passed is charged, which can be less than the hold if
                        // the block returned early.
                        remaining -= SystemClock.elapsedRealtime() - delayClock.longValue
                    }
                }
            }
        } finally {
            // This runs after a normal end, a break, an exception or a cancellation inside try.
            loadingState.value = false
            indexState.intValue = 0
            sizeState.intValue = 1
        }
    }
}
