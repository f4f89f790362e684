/*
 * A coroutine body that records a usage hit for a search query in UsageTracker, then completes
 * with Unit. invoke builds a fresh copy through create and runs its body straight away. A null
 * query records nothing. A failed incoming result is rethrown first.
 */
package app.activity.helpers;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

public final class SearchQueryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $query;

    public SearchQueryCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.$query = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the same query string, so every run records the same text.
        return new SearchQueryCoroutine(this.$query, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SearchQueryCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String str = this.$query;
        // A null query is allowed and skips recording.
        if (str != null) {
            UsageTracker.INSTANCE.recordHit(str);
        }
        return Unit.INSTANCE;
    }
}
