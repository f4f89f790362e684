// Stand-in for the Android-only DialogWrapper of compose-ui (not in the desktop jar): the platform Dialog that a
// Compose Dialog shows, with the DialogLayout that holds its content.
package androidx.compose.ui.window

import android.app.Dialog
import android.view.View

class DialogWrapper(composeView: View) : Dialog(composeView.context) {
    val dialogLayout: DialogLayout = DialogLayout(context, window!!)

    init {
        setContentView(dialogLayout)
    }
}
