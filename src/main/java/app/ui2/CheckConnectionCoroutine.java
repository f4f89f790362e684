/*
 * Coroutine body that calls FeedSource.load once and returns its result, turning any exception
 * from the call into null. invoke casts the first argument to CoroutineScope and builds a fresh
 * instance through create, which stores that scope. It then runs invokeSuspend, which completes
 * without suspending.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.feed.FeedSource;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CheckConnectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CheckConnectionCoroutine coroutine = new CheckConnectionCoroutine(2, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope scope = (CoroutineScope) obj;
        CheckConnectionCoroutine coroutine = (CheckConnectionCoroutine) create(scope, continuation);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object load;
        CoroutineScope observer = (CoroutineScope) this.scope;
        // An error passed in as the resume value is rethrown before any loading starts.
        ResultKt.throwOnFailure(obj);
        // Catching Throwable wraps the error in a Result.Failure, which the next check maps to
        // null. Callers therefore get null both on failure and when load itself returns null.
        try {
            load = FeedSource.load();
        } catch (Throwable e) {
            load = ResultKt.createFailure(e);
        }
        if (load instanceof Result.Failure) {
            return null;
        }
        return load;
    }

    public CheckConnectionCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }
}
