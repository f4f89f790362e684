// Stand-in for the Android-only AndroidPlatformTextInputSession of compose-ui (not in the desktop jar): one text
// input session of a view, run in its own coroutine scope against the view's TextInputService.
package androidx.compose.ui.platform

import androidx.compose.ui.text.input.TextInputService
import kotlinx.coroutines.CoroutineScope

class AndroidPlatformTextInputSession(
    val textInputService: TextInputService,
    val coroutineScope: CoroutineScope,
) : CoroutineScope by coroutineScope
