package app.browser2

import android.app.AlertDialog
import android.view.View
import app.activity.helpers.QuickReplies
import kotlin.jvm.internal.Ref

/**
 * target must be the type its kind casts to. A mismatch throws ClassCastException.
 */
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val b = target as BrowserActivity
                AlertDialog.Builder(b, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setTitle("Search or type a website")
                    .setItems(arrayOf("🎤  Speak", "⌨  Type with the keyboard", "📱  Type on your phone"), MenuClickListener(b, 3))
                    .show()
            }
            1 -> { val b = target as a3.s; b.k(!b.u0) }
            2 -> {
                val b = target as a3.g_2
                val player = b.f.t0
                // The new parameters are applied only when the player exists and d(29) holds.
                // Otherwise the click does nothing and the dialog stays open.
                if (player != null && (player as L1.f).d(29)) {
                    val params = (b.f.t0 as U1.F_2).H()
                    val builder = l2.k_2(params)
                    builder.b(1)
                    builder.g(1, false)
                    (b.f.t0 as U1.F_2).X(l2.l_2(builder))
                    b.f.p.d[1] = b.f.resources.getString(2131689550)
                    b.f.u.dismiss()
                }
            }
            3 -> {
                val b = target as a3.m_2
                val screen = b.w
                // Position of this row in its bound adapter, or -1
                var position = -1
                if (b.r != null) {
                    val recycler = b.q
                    if (recycler != null) {
                        val adapter = recycler.adapter
                        if (adapter != null) {
                            val pos = b.q.D(b)
                            if (pos != -1 && b.r === adapter) position = pos
                        }
                    }
                }
                val v = screen.J
                // Rows 0 and 1 pick an option. Any other row, including -1, just dismisses.
                when (position) {
                    0 -> screen.d(screen.q, v)
                    1 -> screen.d(screen.s, v)
                    else -> screen.u.dismiss()
                }
            }
            4 -> {
                val b = target as a3.g_2
                val screen = b.f
                val player = screen.t0
                // Same guard as kind 2. When it fails, the dialog is left open.
                if (player != null && (player as L1.f).d(29)) {
                    val params = (screen.t0 as U1.F_2).H()
                    val builder = l2.k_2(params)
                    builder.b(3)
                    builder.r = -3
                    builder.f(*arrayOfNulls<String>(0))
                    builder.q = false
                    (screen.t0 as U1.F_2).X(l2.l_2(builder))
                    screen.u.dismiss()
                }
            }
            5 -> {
                val b = target as a3.x_2
                // g() runs for every click. The view must be non-null, and only the two ids start
                // anything.
                b.g()
                if (view!!.id == 2131296337) b.q.start()
                else if (view.id == 2131296336) b.r.start()
            }
            else -> {
                val b = target as Ref.ObjectRef<*>
                (b.element as AlertDialog).dismiss()
                QuickReplies.pendingResult.h(null)
            }
        }
    }
}
