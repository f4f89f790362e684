/*
 * Coroutine body that publishes three Compose state values as plain static fields that
 * non-composable code can read. Each run reads the holders at that moment and overwrites all three
 * statics. The statics therefore lag behind a state change until the coroutine runs again.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that copies the current section, the repository's int value and the title into
 * ForecastItemRenderer's static fields each time it runs.
 */
public final class PreferenceSyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState stateSource;
    public final MutableIntState repository;
    public final MutableState titleSource;

    public PreferenceSyncAction(MutableState stateSource, MutableIntState repository, MutableState titleSource, Continuation completion) {
        super(2, completion);
        this.stateSource = stateSource;
        this.repository = repository;
        this.titleSource = titleSource;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PreferenceSyncAction(this.stateSource, this.repository, this.titleSource, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope scopeValue = (CoroutineScope) scope;
        // The scope is not stored. The copy runs invokeSuspend straight away and never suspends,
        // so invoke returns Unit.
        PreferenceSyncAction copy = (PreferenceSyncAction) create(scopeValue, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MenuSection previous = ForecastItemRenderer.section;
        // stateSource must hold a MenuSection and titleSource a String, or these casts throw
        // ClassCastException. A null title is stored as null.
        ForecastItemRenderer.section = (MenuSection) this.stateSource.getValue();
        ForecastItemRenderer.state = this.repository.getIntValue();
        ForecastItemRenderer.title = (String) this.titleSource.getValue();
        return Unit.INSTANCE;
    }
}
