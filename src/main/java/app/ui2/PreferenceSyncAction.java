package app.ui2;

/**
 * Coroutine body that copies the current section, the repository's h() value and the title into
 * ForecastItemRenderer's static fields each time it runs.
 */
public final class PreferenceSyncAction extends O4.j_2 implements X4.Function2 {
    public final Q.W_2 stateSource;
    public final Q.b0_2 repository;
    public final Q.W_2 titleSource;

    public PreferenceSyncAction(Q.W_2 stateSource, Q.b0_2 repository, Q.W_2 titleSource, M4.Continuation completion) {
        super(2, completion);
        this.stateSource = stateSource;
        this.repository = repository;
        this.titleSource = titleSource;
    }

    @Override
    public final M4.Continuation i(M4.Continuation completion, Object value) {
        return new PreferenceSyncAction(this.stateSource, this.repository, this.titleSource, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        h5.CoroutineScope scopeValue = (h5.CoroutineScope) scope;
        PreferenceSyncAction copy = (PreferenceSyncAction) i((M4.Continuation) completion, scopeValue);
        I4.Unit unit = I4.Unit.INSTANCE;
        copy.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        MenuSection previous = ForecastItemRenderer.section;
        ForecastItemRenderer.section = (MenuSection) this.stateSource.getValue();
        ForecastItemRenderer.state = this.repository.h();
        ForecastItemRenderer.title = (String) this.titleSource.getValue();
        return I4.Unit.INSTANCE;
    }
}
