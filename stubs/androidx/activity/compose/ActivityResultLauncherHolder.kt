// Stand-in for androidx.activity.compose's ActivityResultLauncherHolder (Android-only): the slot that
// rememberLauncherForActivityResult keeps its registered launcher in, unregistered when it leaves the composition.
package androidx.activity.compose

import androidx.activity.result.ActivityResultLauncher

class ActivityResultLauncherHolder<I> {
    var launcher: ActivityResultLauncher<I>? = null
}
