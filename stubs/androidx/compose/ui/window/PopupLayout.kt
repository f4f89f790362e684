// Stand-in for the Android-only PopupLayout of compose-ui (not in the desktop jar): the view a Compose Popup adds to
// the WindowManager to show its content above the rest.
package androidx.compose.ui.window

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.platform.AbstractComposeView

class PopupLayout(composeView: View) : AbstractComposeView(composeView.context) {
    val windowManager: WindowManager = composeView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
