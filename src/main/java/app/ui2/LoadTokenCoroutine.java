/*
 * invoke binds a new instance to the given continuation through create, stores the scope in it,
 * and runs invokeSuspend directly, which finishes in one step without suspending.
 */
package app.ui2;

import kotlin.ResultKt;
import app.feed.AppSettings;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that returns AppSettings.loadSettings(), or null when that call throws.
 */
public final class LoadTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public LoadTokenCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadTokenCoroutine coroutine = new LoadTokenCoroutine(2, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope observer = (CoroutineScope) obj;
        LoadTokenCoroutine coroutine = (LoadTokenCoroutine) create(observer, continuation);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object load;
        CoroutineScope observer = (CoroutineScope) this.scope;
        // A failure passed in as the resume value is rethrown before the settings are read.
        ResultKt.throwOnFailure(obj);
        // Any throwable from loadSettings, errors included, becomes a Result.Failure and then
        // null. Null also comes back if loadSettings itself returns null, so the two cases look
        // the same to callers.
        try {
            Object settings = AppSettings.INSTANCE;
            load = AppSettings.loadSettings();
        } catch (Throwable e) {
            load = ResultKt.createFailure(e);
        }
        if (load instanceof Result.Failure) {
            return null;
        }
        return load;
    }
}
