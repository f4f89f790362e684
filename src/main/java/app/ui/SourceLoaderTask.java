/*
 * Coroutine body that returns SourceStore.loadSources()'s value as the coroutine's result; create
 * drops its scope argument and always builds a new task of arity 2.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import app.feed.SourceStore;

public final class SourceLoaderTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public SourceLoaderTask(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SourceLoaderTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SourceLoaderTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumed value is rethrown here, so loadSources is not called in that case.
        ResultKt.throwOnFailure(obj);
        return SourceStore.loadSources();
    }
}
