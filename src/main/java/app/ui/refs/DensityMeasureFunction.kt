/*
 * Turns a three-argument call into a drag started from the bound FocusView. The second argument
 * supplies a packed size and the third an optional drawing function. Both go, together with the
 * view's current density and font scale, into a ShadowPainter that is handed to
 * DragSupport.startDrag.
 */
package app.ui.refs

import android.os.Build
import android.view.View
import draw.ShadowPainter
import geometry.PackedSize
import kotlin.jvm.internal.FunctionReferenceImpl
import unit.DensityInfo

/**
 * Three-argument function reference that starts a drag from the bound [FocusView]
 * (API 24 and up).
 */
class DensityMeasureFunction protected constructor(view: FocusView) :
    FunctionReferenceImpl(0, view, null, null, null, 0),
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * The first argument must be null; any other value throws ClassCastException. Below API 24 the
     * call throws NullPointerException before any drag starts.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        if (p1 != null) {
            throw ClassCastException()
        }
        val maxValue = (p2 as PackedSize).packed
        val subDrawScope = p3 as Function1<*, *>?
        val view: View = receiver as FocusView
        val resources = view.context.resources
        val density = resources.displayMetrics.density
        val fontScale = resources.configuration.fontScale
        val densityInfo = DensityInfo(density, fontScale)
        val painter = ShadowPainter(densityInfo, maxValue, subDrawScope)
        if (Build.VERSION.SDK_INT < 24) {
            throw NullPointerException()
        }
        return DragSupport.startDrag(view, null, painter)
    }
}
