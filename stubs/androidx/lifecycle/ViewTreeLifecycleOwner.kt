// Stand-in for the Android-only ViewTreeLifecycleOwner of lifecycle-runtime (not in the desktop jar): marks a view
// (and so the tree under it) with the LifecycleOwner it belongs to. The marks are kept beside the views, weakly.
@file:JvmName("ViewTreeLifecycleOwner")

package androidx.lifecycle

import android.view.View
import java.util.WeakHashMap

private val viewTreeLifecycleOwners = WeakHashMap<View, LifecycleOwner>()

@JvmName("set")
fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    synchronized(viewTreeLifecycleOwners) {
        if (lifecycleOwner == null) viewTreeLifecycleOwners.remove(this) else viewTreeLifecycleOwners[this] = lifecycleOwner
    }
}
