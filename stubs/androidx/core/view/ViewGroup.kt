// Stand-in for androidx.core's ViewGroup extensions (core-ktx is not served): the children of a view group, in order.
package androidx.core.view

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: Sequence<View>
    get() = sequence { for (index in 0 until childCount) yield(getChildAt(index)) }
