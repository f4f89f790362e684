package app.activity.helpers;

/**
 * Records the captured search query with the usage tracker each time the body runs.
 */
public final class SearchQueryCoroutine extends O4.j_2 implements X4.e_2 {
    public final String $query;

    public SearchQueryCoroutine(String str, M4.c_2 continuation) {
        super(2, continuation);
        this.$query = str;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new SearchQueryCoroutine(this.$query, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SearchQueryCoroutine) i((M4.c_2) continuation, (h5.w_2) coroutineScope)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        String str = this.$query;
        // A null query is skipped rather than passed to the tracker.
        if (str != null) {
            UsageTracker.instance.recordQuery(str);
        }
        return I4.n_2.a;
    }
}
