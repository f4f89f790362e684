package app.ui2;

public final class TrackingCoroutine extends O4.j_2 implements X4.e_2 {

    public final X4.c_2 $onOpenInExternalPlayer;

    public final AppsViewModel $state;

    public TrackingCoroutine(X4.c_2 onOpenInExternalPlayer, AppsViewModel state, M4.c_2 continuation) {
        super(2, continuation);
        this.$onOpenInExternalPlayer = onOpenInExternalPlayer;
        this.$state = state;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object value) {
        return new TrackingCoroutine(this.$onOpenInExternalPlayer, this.$state, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        h5.w_2 scope = (h5.w_2) scopeArg;
        TrackingCoroutine trackingCoroutine = (TrackingCoroutine) i((M4.c_2) continuationArg, scope);
        I4.n_2 unit = I4.n_2.a;
        trackingCoroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        return I4.n_2.a;
    }
}
