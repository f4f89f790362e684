package app.ui2

import L1.C_2
import L1.F_2
import L1.H_2
import L1.L_2
import L1.M_2
import L1.N_2
import L1.O_2
import L1.P_2
import L1.Q_2
import L1.c0_2
import L1.e0_2
import L1.i0_2
import N1.c_2
import androidx.compose.runtime.MutableState

/**
 * Only three callbacks act. k sets endedState without calling onEnded, while v with state 4 and d
 * both call onEnded, so a playback error is handled like a finished item. Every other callback
 * does nothing.
 */
class PlayerStateListener2(
    val endedState: MutableState<Boolean>,
    val onEnded: () -> Unit
) : P_2 {
    override fun g(i: Int) {}
    override fun h(m_: M_2) {}
    override fun y(i0_: i0_2) {}
    override fun w(c0_: c0_2) {}
    override fun C(f_: F_2) {}
    override fun x(l_: L_2) {}
    override fun e(n_: N_2) {}
    override fun f(i: Int, q_: Q_2, q_1: Q_2) {}
    override fun A(i: Int, i1: Int) {}
    override fun D(e0_: e0_2) {}
    override fun m(list: MutableList<Any?>) {}
    override fun k() {
        endedState.value = true
    }
    override fun c(i: Int) {}
    override fun l(z: Boolean) {}
    override fun H(z: Boolean) {}
    override fun p(i: Int, z: Boolean) {}
    override fun v(i: Int) {
        // 4 is the ended playback state
        if (i == 4) {
            onEnded()
        }
    }
    override fun z(z: Boolean) {}
    override fun d(error: L_2) {
        onEnded()
    }
    override fun j(z: Boolean) {}
    override fun u(i: Int) {}
    override fun i(h_: H_2) {}
    override fun q(i: Int, z: Boolean) {}
    override fun a(i: Int) {}
    override fun t(f: Float) {}
    override fun E(c_: C_2, i: Int) {}
    override fun G(o_: O_2) {}
    override fun o(c_: c_2) {}
}
