package app.activity.helpers

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import app.review.ReviewClickListener
import kotlin.jvm.internal.Ref

// Wires the review dialog's Send button once it is shown. A listener set on the button itself
// keeps the dialog open until the review is accepted.
internal class ReviewShowListener(
    private val dialog: AlertDialog,
    private val feedback: EditText,
    private val chosen: Ref.IntRef,
    private val activity: Activity,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener(ReviewClickListener(feedback, chosen, activity, dialog, 1))
    }
}
