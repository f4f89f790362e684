/*
 * Coroutine body that returns whatever AppSettings.loadChannels() produces as the coroutine's
 * result; create ignores its scope argument and always builds a new task of arity 2.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import app.feed.AppSettings;

public final class ChannelLoaderTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public ChannelLoaderTask(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChannelLoaderTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelLoaderTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the resumed value is a failure, so loadChannels is not reached in that
        // case.
        ResultKt.throwOnFailure(obj);
        Object instance = AppSettings.INSTANCE;
        return AppSettings.loadChannels();
    }
}
