package app.ui2;

import app.feed.SelectionStore;

public final class TitleLabelCoroutine extends O4.j_2 implements X4.e_2 {
    public final Q.W_2 $wid$delegate;

    public TitleLabelCoroutine(Q.W_2 mutableState, M4.c_2 continuation) {
        super(2, continuation);
        this.$wid$delegate = mutableState;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new TitleLabelCoroutine(this.$wid$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TitleLabelCoroutine) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    /**
     * The state is read when k runs, not when the coroutine is built, so the lookup uses the
     * latest id. A non-String value throws ClassCastException.
     */
    @Override
    public final Object k(Object obj) {
        t0.c_2.C(obj);
        SelectionStore store = SelectionStore.INSTANCE;
        C.e_2 modeKey = WeatherScreensKt.cornerRadiusLarge;
        String selectedCityId = (String) this.$wid$delegate.getValue();
        return SelectionStore.lookup(selectedCityId);
    }
}
