package app.ui;

public final class TrialCheck extends O4.j_2 implements X4.e_2 {
    public TrialCheck(int label, M4.c_2 continuation2) {
        super(label, continuation2);
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        // Always built with 2, whatever label this instance had.
        return new TrialCheck(2, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        TrialCheck mainFragment = (TrialCheck) i(
                (M4.c_2) obj2, obj);
        I4.n_2 unit = I4.n_2.a;
        return mainFragment.k(unit);
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);

        Object credits;
        try {
            credits = PlaybackHolder.fetch(PlaybackHolder.instance());
        } catch (Throwable throwable) {
            // Any Throwable from fetch, Errors included, is caught here and handed to t0.c_2.m
            // instead of propagating.
            credits = t0.c_2.m(throwable);
        }

        // A result of type I4.i_2 is returned as null, so callers never receive that type from
        // this method.
        if (credits instanceof I4.i_2) {
            credits = null;
        }

        return credits;
    }
}
