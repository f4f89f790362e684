package app.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class CricketCornerRobolectricTest {
    @Before
    fun server() = StandInServer.start()

    /** The state produceState hands the loop: it only keeps the value. */
    private class ScoreState : ProduceStateScope<Score?>, CoroutineScope by CoroutineScope(Dispatchers.Default) {
        @Volatile override var value: Score? = null
        override fun component1() = value
        override fun component2(): (Score?) -> Unit = { value = it }
        override suspend fun awaitDispose(onDispose: () -> Unit): Nothing = awaitCancellation()
    }

    @Test
    fun theLoopShowsTheRunningMatchOfAListedCountryFromTheFeed() = runBlocking {
        val state = ScoreState()
        val loop = launch(Dispatchers.Default) { ScoreRefreshLoop(state) }
        withTimeout(20_000) { while (state.value == null) delay(50) }
        loop.cancel()
        val score = state.value!!
        assertEquals(listOf("SA", "PAK"), score.teams.map { it.team })
        assertEquals("230/4", score.teams[1].score)
        assertEquals("43 ov", score.teams[1].info)
        assertEquals("Pakistan need 58 runs from 42 balls", score.statusText)
    }

    @Test
    fun finishedMatchesAndOtherCountriesGiveNoScore() {
        assertNull(MatchParser.parseMatch("""{"matches":[{"stage":"FINISHED","teams":[{"team":{"abbreviation":"PAK"}},{"team":{"abbreviation":"IND"}}]}]}"""))
        assertNull(MatchParser.parseMatch("""{"matches":[{"state":"LIVE","teams":[{"team":{"abbreviation":"ENG"}},{"team":{"abbreviation":"NZ"}}]}]}"""))
        assertNull(MatchParser.parseMatch("""{"matches":[{"state":"LIVE","teams":[{"team":{"abbreviation":"PAK"}},{"team":{"name":""}}]}]}"""))
        assertNull(MatchParser.parseMatch("not json"))
    }
}
