package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import data.sponsors.Sponsor
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Waits while [selectedCardState] still shows [card]; PromoCardRotator runs it under the card's
 * dwell time, so a card goes when that time is up or when something else takes its place.
 */
class PromoContentComposable(
    private val selectedCardState: MutableState<Sponsor?>,
    private val card: Sponsor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { selectedCardState.value }.first(StateChangedCheck(card, null) as suspend (Sponsor?) -> Boolean)
    }
}
