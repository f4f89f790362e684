package app.ui2;

public final class LaunchAllCoroutine extends O4.j_2 implements X4.e_2 {
    public Object scope;
    public final o.c_2 $first;
    public final o.c_2 $second;
    public final o.c_2 $third;

    public LaunchAllCoroutine(o.c_2 first, o.c_2 second, o.c_2 third, M4.c_2 continuation) {
        super(2, continuation);
        this.$first = first;
        this.$second = second;
        this.$third = third;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object value) {
        o.c_2 second = this.$second;
        o.c_2 third = this.$third;
        LaunchAllCoroutine launchAllCoroutine = new LaunchAllCoroutine(this.$first, second, third, continuation);
        launchAllCoroutine.scope = value;
        return launchAllCoroutine;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        h5.w_2 coroutineScope = (h5.w_2) scopeArg;
        LaunchAllCoroutine launchAllCoroutine = (LaunchAllCoroutine) i((M4.c_2) continuationArg, coroutineScope);
        I4.n_2 unit = I4.n_2.a;
        launchAllCoroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object result) {
        h5.w_2 coroutineScope = (h5.w_2) this.scope;
        t0.c_2.C(result);
        h5.y_2.v(coroutineScope, null, new PulseAnimationJob(this.$first, null), 3);
        h5.y_2.v(coroutineScope, null, new PulseAnimator(this.$second, null), 3);
        h5.y_2.v(coroutineScope, null, new SecondaryPulseJob(this.$third, null), 3);
        return I4.n_2.a;
    }
}
