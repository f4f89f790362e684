package games

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameMillis
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// THE GAME MANAGER LOOP
internal suspend fun CoroutineScope.gameLoop(
    gs: MutableState<Game>,
    hiddenY: MutableIntState,
    selectedIndex: GameStatsStore,
    selected: GameInfo,
    moveToFront: MutableState<Boolean>,
    paddingStartPx: MutableState<Long>,
    focusRequester: FocusRequester
) {
    // WAIT FOR THE FIRST FRAME
    withFrameNanos { }

    // REQUEST FOCUS, RETRY ONCE AFTER A SHORT DELAY IF IT FAILED
    val focusResult = runCatching { focusRequester.requestFocus() }
    // A failed focus request is retried once after 100 ms, and a second failure is ignored.
    if (focusResult.isFailure) {
        delay(100L)
        runCatching { focusRequester.requestFocus() }
    }

    // IF NO GAME IS SET
    // RETURN
    if (gs.value.delay <= 0L) {
        // A non-positive delay would stop the tick loop from ever using up time. The delay is
        // checked here, and later frames run no ticks while it is not positive.
        return
    }

    // THE PREVIOUS TIME
    var previousMs = withFrameMillis { it }

    // THE OVERFLOW TICKSAMOUNT
    var carriedMs = 0L

    // THE GAME LOOP
    while (true) {
        // THE CURRENT TIME
        val nowMs = withFrameMillis { it }

        // THE DELAY
        val delayMs = gs.value.delay
        // This is the time carried over plus the time since the last frame. With a 600 ms delay,
        // 200 ms carried and a 450 ms gap, the total is 650 ms: one tick runs and 50 ms carries
        // over.
        val availableMs = carriedMs + nowMs - previousMs

        // THE NUMBER OF TICKS THAT CAN BE EXECUTED, CAPPED AT FOUR DELAYS
        var budgetMs = if (availableMs > delayMs * 4) (delayMs * 4) else availableMs

        // IF THE GAME IS NOT OVER AND TICKS ARE ENABLED
        if (!gs.value.over && gs.value.isFinished) {
            // Even when ticks are disabled, the capped amount is still carried. So up to four
            // delays build up, and up to four ticks run as soon as ticking resumes.
            var ticked = false

            // RUN AS MANY TICKS AS POSSIBLE
            while (delayMs > 0L && budgetMs >= delayMs && !gs.value.over) {
                // UPDATE THE GAME STATE
                if (gs.value.canUndo) {
                    // When canUndo() is true, a tick pushes the current value with pushState on
                    // Dispatchers.Default instead of calling onUpdate().
                    withContext(Dispatchers.Default) {
                        gs.let { it.pushState(it.value) }
                    }
                } else {
                    gs.value.onUpdate()
                }

                // RECOMPUTE THE PARAMETERS
                budgetMs -= delayMs
                ticked = true
            }

            // Save score once after the ticks of this frame
            if (ticked) {
                // Saving runs at most once per frame, not once per tick.
                recordIfOver(hiddenY, selectedIndex, selected, gs, moveToFront, paddingStartPx)
            }
        }

        // EXPORT THE NEW OVERFLOW TICKAMOUNT
        carriedMs = budgetMs

        // SET THE PREVIOUS TIME TO THIS TIME
        previousMs = nowMs
    }
}

/**
 * The tick of a game whose ticks are heavy (the TV's move search), run by the caller on a
 * background dispatcher: the game in the state takes its update there.
 */
internal fun MutableState<Game>.pushState(game: Game) {
    game.onUpdate()
}
