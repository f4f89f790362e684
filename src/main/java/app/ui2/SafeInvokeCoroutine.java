/*
 * Coroutine body that calls a captured Function0 and turns any throwable it raises into a null
 * result. create copies the block into a fresh instance and keeps the scope in L$0. invoke runs
 * that instance straight away with Unit.
 */
package app.ui2;

import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SafeInvokeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final Function0 $block;

    public SafeInvokeCoroutine(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.$block = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SafeInvokeCoroutine safeInvokeCoroutine = new SafeInvokeCoroutine(this.$block, continuation);
        safeInvokeCoroutine.L$0 = obj;
        return safeInvokeCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SafeInvokeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        ResultKt.throwOnFailure(obj);
        Object obj2;
        try {
            obj2 = this.$block.invoke();
        } catch (Throwable th) {
            obj2 = ResultKt.createFailure(th);
        }
        // A failed invocation yields null
        return obj2 instanceof Result.Failure ? null : obj2;
    }
}
