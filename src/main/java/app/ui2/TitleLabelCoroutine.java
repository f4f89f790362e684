/*
 * Coroutine body that looks up the stored selection for the city id held in the captured state and
 * returns whatever SelectionStore.lookup returns. create copies the state into a fresh instance,
 * and invoke runs it straight away with Unit. The value read is therefore whatever the state holds
 * at that moment.
 */
package app.ui2;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.MutableState;
import app.feed.SelectionStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TitleLabelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $wid$delegate;

    public TitleLabelCoroutine(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$wid$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TitleLabelCoroutine(this.$wid$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TitleLabelCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SelectionStore store = SelectionStore.INSTANCE;
        RoundedCornerShape modeKey = WeatherScreensKt.getCornerRadiusLarge();
        // The state must hold a String or null; any other type makes this cast throw
        // ClassCastException.
        String selectedCityId = (String) this.$wid$delegate.getValue();
        return SelectionStore.lookup(selectedCityId);
    }
}
