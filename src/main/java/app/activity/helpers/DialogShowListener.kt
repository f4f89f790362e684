/*
 * Attaches click handlers to an AlertDialog's positive and negative buttons when it appears,
 * reading the dialog from a shared Ref holder. That holder must be filled before show is called.
 * The same Ref goes to both button handlers, and the positive one also gets the input field and
 * the error view.
 */
package app.activity.helpers

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.browser2.ClickHandler
import app.review.ReviewClickListener
import app.view.ScrollRunnable
import com.livetv.app.WebChannelActivity
import kotlin.jvm.internal.Ref

// Wires the dialog's buttons once it is shown and posts a runnable to the container's first child.
internal class DialogShowListener(
    private val dialogRef: Ref.ObjectRef<AlertDialog?>,
    private val container: LinearLayout,
    private val input: EditText,
    private val errorView: TextView,
    private val activity: WebChannelActivity,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // The buttons exist only once the dialog is shown, which is why wiring happens here and
        // not at build time.
        val dialog = dialogRef.element!!
        val pos = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        pos.setOnClickListener(ReviewClickListener(input, errorView, activity, dialogRef, 3))

        val neg = dialogRef.element!!.getButton(AlertDialog.BUTTON_NEGATIVE)
        neg.setOnClickListener(ClickHandler(6, dialogRef))

        // With an empty container nothing is posted; otherwise the runnable runs later on the UI
        // thread's message queue.
        container.getChildAt(0)?.let { child -> child.post(ScrollRunnable(child, 1)) }
    }
}
