package app.account

import androidx.compose.runtime.mutableStateMapOf
import app.feed.Channel
import app.feed.ChannelKind
import app.ui2.SendResultTask
import app.ui2.VideoDecisionsFetcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class StaffReviewRobolectricTest {
    private val session get() = AccountSession.get(DialogHost.context)

    @Before
    fun server() = StandInServer.start()

    @After
    fun signOut() = session.signOut()

    @Test
    fun theTeamApprovesOneVideoAndSendsAnotherBack() {
        runBlocking { session.signIn("team@skyline.example", "team-secret", false) }
        val drafts = mutableStateMapOf<String, String>()
        val first = Channel("Harbour tour", "https://media.example/vod/harbour.m3u8")
        val second = Channel("Night market", "https://media.example/vod/market.m3u8")
        runBlocking { SendResultTask(drafts, first, "approved", DialogHost.context, ChannelKind.LIVE)() }
        assertEquals("Approved. Claude will take it from here.", ShadowToast.getTextOfLatestToast())
        runBlocking { SendResultTask(drafts, second, "sent back", DialogHost.context, ChannelKind.COMEDY)() }
        assertEquals("Sent back. Claude will improve it.", ShadowToast.getTextOfLatestToast())

        assertEquals(mapOf(first.url to "approved", second.url to "sent back"), drafts.toMap())
        val decisions = runBlocking { VideoDecisionsFetcher.fetchVideoDecisions() }
        assertEquals("approved", decisions[first.url])
        assertEquals("sent back", decisions[second.url])
    }
}
