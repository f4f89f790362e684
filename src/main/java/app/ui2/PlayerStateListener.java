package app.ui2;

import java.util.List;

/**
 * Listener whose only effect is writing true for mediaId into playedMap. Every other callback has
 * an empty body.
 */
public final class PlayerStateListener implements L1.P_2 {
    public final a0.v_2 playedMap;
    public final int mediaId;

    /**
     * The map is supplied by the caller, so several listeners can record different ids into one
     * map.
     */
    public PlayerStateListener(a0.v_2 playedMap, int mediaId) {
        this.playedMap = playedMap;
        this.mediaId = mediaId;
    }

    @Override
    public final void A(int first, int second) {
    }

    @Override
    public final void C(L1.F_2 value) {
    }

    @Override
    public final void D(L1.e0_2 value) {
    }

    @Override
    public final void E(L1.C_2 value, int reason) {
    }

    @Override
    public final void G(L1.O_2 value) {
    }

    @Override
    public final void H(boolean flag) {
    }

    @Override
    public final void a(int value) {
    }

    @Override
    public final void c(int value) {
    }

    @Override
    public final void d(L1.L_2 value) {
    }

    @Override
    public final void e(L1.N_2 value) {
    }

    @Override
    public final void f(int reason, L1.Q_2 oldValue, L1.Q_2 newValue) {
    }

    @Override
    public final void g(int value) {
    }

    @Override
    public final void h(L1.M_2 value) {
    }

    @Override
    public final void i(L1.H_2 value) {
    }

    @Override
    public final void j(boolean flag) {
    }

    // The only callback handled: marks this media id as played.
    @Override
    public final void k() {
        // Repeated calls only rewrite true for the same key. No entry is ever removed or set to
        // false here.
        Integer integer = this.mediaId;
        Boolean played = Boolean.TRUE;
        this.playedMap.put(integer, played);
    }

    @Override
    public final void l(boolean flag) {
    }

    @Override
    public final void m(List list) {
    }

    @Override
    public final void o(N1.c_2 value) {
    }

    @Override
    public final void p(int value, boolean flag) {
    }

    @Override
    public final void q(int value, boolean flag) {
    }

    @Override
    public final void t(float value) {
    }

    @Override
    public final void u(int value) {
    }

    @Override
    public final void v(int value) {
    }

    @Override
    public final void w(L1.c0_2 value) {
    }

    @Override
    public final void x(L1.L_2 value) {
    }

    @Override
    public final void y(L1.i0_2 value) {
    }

    @Override
    public final void z(boolean flag) {
    }
}
