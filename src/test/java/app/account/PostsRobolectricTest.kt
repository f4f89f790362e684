package app.account

import android.view.KeyEvent
import androidx.compose.runtime.currentComposer
import app.ui2.ResultListComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class PostsRobolectricTest {
    private val session get() = AccountSession.get(DialogHost.context)

    @Before
    fun server() = StandInServer.start()

    @After
    fun signOut() = session.signOut()

    private fun board() = DialogHost { onDismiss -> ResultListComponent.permissionGate(onDismiss, currentComposer, 0) }

    @Test
    fun aViewerPostsOpensThePostRepliesAndDeletesTheReply() {
        runBlocking { session.signIn("viewer@skyline.example", "viewer-secret", false) }
        val host = DialogHost.fromHub("\uD83D\uDCDD Posts")
        host.waitFor("the board") { "Write a post" in host.texts() }
        // App update, then the field; Send is right of it.
        host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        host.type("who watches the derby")
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        host.waitFor("the post") { "who watches the derby" in host.texts() }
        // Up from Send to the post, and OK opens it
        host.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        host.waitFor("the open post") { "No replies yet." in host.texts() }
        // All posts, then the reply field
        host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        host.type("me and my dad")
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        host.waitFor("the reply") { "me and my dad" in host.texts() }
        // Up to the reply's Delete: it asks first; Delete is right of Cancel.
        host.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(host.texts().toString(), "Delete this post?" in host.texts())
        host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        host.waitFor("the reply to go") { "No replies yet." in host.texts() }
        val posts = runBlocking { FirestoreClient.queryRecentDocuments("", "posts", false, 200, session.idToken()) }
        val post = posts.first { FirestoreClient.getStringField("text", it.second) == "who watches the derby" }
        assertEquals("viewer0001", FirestoreClient.getStringField("uid", post.second))
        assertEquals(emptyList<Post>(), runBlocking { PostRepliesLoader(post.first, PostRepository(session)).load() })
    }

    @Test
    fun onlyOnesOwnPostsCanBeDeletedAndTheTeamOpensAViewersPost() {
        runBlocking { session.signIn("viewer@skyline.example", "viewer-secret", false) }
        val mine = runBlocking { ClientCall(null, "posts", "my own post", PostRepository(session)).invoke(this) }
        session.signOut()
        runBlocking { session.signIn("other@skyline.example", "other-pass", true) }
        val host = board()
        host.waitFor("the board") { "my own post" in host.texts() }
        val texts = host.texts()
        // Another viewer's post offers no Delete.
        assertEquals(texts.toString(), "Open to read and reply", texts[texts.indexOf("my own post") + 1])
        assertTrue(texts.toString(), texts.getOrNull(texts.indexOf("my own post") + 2) != "Delete")
        session.signOut()

        runBlocking { session.signIn("team@skyline.example", "team-secret", false) }
        val team = board()
        team.waitFor("the board") { "my own post" in team.texts() }
        val row = team.texts().drop(team.texts().indexOf("my own post") + 1).take(3)
        assertEquals(listOf("Open to read and reply", "Open post", "Delete"), row)
        runBlocking { PostRepository(session).delete(null, mine) }
        assertTrue(runBlocking { FirestoreClient.queryRecentDocuments("", "posts", false, 200, session.idToken()) }.none { it.first == mine })
    }
}
