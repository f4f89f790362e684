// Stand-in for the Android-only Compose DialogWindowProvider and DialogLayout (not in the desktop jar): the view
// that holds a Dialog's content is the parent of that content and gives access to the dialog's Window (e.g. to
// change its dim amount).
package androidx.compose.ui.window

import android.content.Context
import android.view.Window
import androidx.compose.ui.platform.AbstractComposeView

interface DialogWindowProvider {
    val window: Window
}

class DialogLayout(context: Context, override val window: Window) : AbstractComposeView(context), DialogWindowProvider
