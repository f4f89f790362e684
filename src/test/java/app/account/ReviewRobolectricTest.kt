package app.account

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.runner.MultiTask
import com.livetv.app.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ReviewRobolectricTest {
    private val reviews get() = DialogHost.context.getSharedPreferences("reviews", Context.MODE_PRIVATE)

    @Before
    fun server() = StandInServer.start()

    /** Opens the app and lets it run until it asks for a review. */
    private fun reviewDialog(): AlertDialog? {
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.REVIEW_DELAY_MS + 1000))
        return ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
    }

    private fun AlertDialog.stars(): List<TextView> {
        val content = findEdit(window!!.decorView)!!.parent as LinearLayout
        val row = content.getChildAt(0) as LinearLayout
        return (0 until row.childCount).map { row.getChildAt(it) as TextView }
    }

    private fun findEdit(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theReviewIsAskedForSentWithItsStarsAndNotAskedAgain() {
        val dialog = reviewDialog()
        assertNotNull(dialog)
        // Send with neither a star nor a word asks for one and stays.
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("Tap a star or write a few words first.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        dialog.stars()[3].performClick()
        assertEquals(listOf("★", "★", "★", "★", "☆"), dialog.stars().map { it.text.toString() })
        findEdit(dialog.window!!.decorView)!!.setText("  more sports please ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(reviews.getBoolean("done", false))

        repeat(50) { if (reviews.getString("pending", null) != null) Thread.sleep(100) }
        assertNull(reviews.getString("pending", null))
        val sent = FirestoreClient.queryDocuments("", "appReviews", false, 50, null, "time")
            .map { it.second }.first { FirestoreClient.getStringField("text", it) == "more sports please" }
        assertEquals("4", sent.getJSONObject("stars").getString("integerValue"))
    }

    @Test
    fun skipMarksItDoneAndItIsNotAskedAgain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        MultiTask(MultiTask.REVIEW_DIALOG, controller.get()).run()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reviews.getBoolean("done", false))
        assertNull(reviews.getString("pending", null))
        controller.pause().stop().destroy()

        ShadowAlertDialog.reset()
        assertNull(reviewDialog())
    }
}
