package app.feed

import android.os.CancellationSignal
import app.ui2.RecentIds
import h0.q_2
import h0.t_2
import j0.M_2
import Q.T0_2
import Q.W_2
import v0.w_2

// One function object shared by several callbacks; [arity] selects what [invoke] does.
class Language(val arity: Int, var target: Any?) : Function1<Any?, Any?> {

    /**
     * Arity 7 has no branch of its own, so invoke stores a Boolean through the else branch.
     */
    constructor() : this(7, null)

    constructor(layoutPadding: androidx.compose.foundation.layout.c_2, target: q_2) : this(3, target)

    override operator fun invoke(p: Any?): Any? {
        when (arity) {
            0 -> { (target as CancellationSignal).cancel(); return Unit }
            1 -> {
                val isValueChange = (p as t_2).b()
                // Counts only when b() is true, and the stored value must be a Number.
                if (isValueChange) (target as W_2<Any?>).value = 1 + ((target as W_2<Any?>).value as Number).toInt()
                return Unit
            }

            2 -> {
                val animationState = target as T0_2<Any?>?
                (p as M_2).a(if (animationState!!.value as Boolean) 1f else 0f)
                return Unit
            }

            3 -> {
                val event = (p as t0.b_2).a
                if (t0.a_2.a(Y2.f.c(event.keyCode), t0.a_2.a)) {
                    // A matching key is always consumed. Only action value 1 calls q_2.b, and any
                    // failure there is ignored.
                    if (t0.c_2.x(event) == 1) {
                        val requester = target as q_2
                        runCatching { q_2.b(requester) }
                    }
                    return true
                }
                return false
            }

            4 -> {
                val event = (p as t0.b_2).a
                // Every event is reported handled. The callback runs only for action value 2.
                if (t0.c_2.x(event) == 2) (target as () -> Unit)()
                return true
            }

            5 -> {
                if ((p as t_2).b()) RecentIds.subtitle = "menu:" + (target as String)
                return Unit
            }

            6 -> {
                if ((p as t_2).b()) RecentIds.subtitle = "cam:" + (target as Cam).id
                return Unit
            }

            else -> {
                // p must be a Boolean, and a null target drops the value.
                val value = p as Boolean
                (target as w_2?)?.d = value
                return Unit
            }
        }
    }
}
