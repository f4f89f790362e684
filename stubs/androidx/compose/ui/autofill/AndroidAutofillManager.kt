// Stand-in for Compose's AndroidAutofillManager and PlatformAutofillManagerImpl (Android-only compose-ui, not
// on Maven Central): the view's link to Android's autofill service, and the rect it reuses for the bounds it
// reports. (The desktop AutofillManager base class can't be extended from outside compose-ui: its constructor
// is internal.)
package androidx.compose.ui.autofill

import android.graphics.Rect
import android.view.View

class PlatformAutofillManagerImpl(val platformAndroidManager: android.view.autofill.AutofillManager)

class AndroidAutofillManager(
    var platformAutofillManager: PlatformAutofillManagerImpl,
    val view: View,
) {
    /** Filled with a node's bounds each time they are reported, instead of a new Rect per call. */
    val reusableRect = Rect()
}
