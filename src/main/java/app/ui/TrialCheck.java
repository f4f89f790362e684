package app.ui;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TrialCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public TrialCheck(int label, Continuation continuation2) {
        super(label, continuation2);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Always built with 2, whatever label this instance had.
        return new TrialCheck(2, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        TrialCheck mainFragment = (TrialCheck) create(
                obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return mainFragment.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        Object credits;
        try {
            credits = PlaybackHolder.fetch(PlaybackHolder.instance());
        } catch (Throwable throwable) {
            // Any Throwable from fetch, Errors included, is caught here and handed to createFailure
            // instead of propagating.
            credits = ResultKt.createFailure(throwable);
        }

        // A result of type Result.Failure is returned as null, so callers never receive that type from
        // this method.
        if (credits instanceof Result.Failure) {
            credits = null;
        }

        return credits;
    }
}
