package app.ui2;

import data.sponsors.Sponsor;
import data.sponsors.SponsorStats;

public final class PauseCoroutine extends O4.j_2 implements X4.e_2 {
    public final Sponsor $sp;

    public PauseCoroutine(Sponsor sponsor, M4.c_2 continuation) {
        super(2, continuation);
        this.$sp = sponsor;
    }

    /**
     * A new instance carries the same sponsor.
     */
    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new PauseCoroutine(this.$sp, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PauseCoroutine) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    /**
     * Each run records one "pause" event for $sp and returns the unit value.
     */
    @Override
    public final Object k(Object obj) {
        t0.c_2.C(obj);
        SponsorStats.instance.track(this.$sp, "pause");
        return I4.n_2.a;
    }
}
