/*
 * Suspend lambda that passes a Boolean straight through. invoke creates a new instance via create,
 * which keeps the argument in value, and invokeSuspend returns that value boxed without
 * suspending.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlagPassthroughCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public boolean value;

    public FlagPassthroughCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        FlagPassthroughCoroutine flagPassthroughCoroutine = new FlagPassthroughCoroutine(2, continuation);
        flagPassthroughCoroutine.value = (Boolean) input;
        return flagPassthroughCoroutine;
    }

    @Override
    public final Object invoke(Object flagArg, Object continuationArg) {
        Boolean flag = (Boolean) flagArg;
        flag.booleanValue();
        return ((FlagPassthroughCoroutine) create(flag, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows only if the resumed result is a failure. For the Unit that
        // invoke passes, the stored flag is returned: true in, true out.
        boolean flag = this.value;
        ResultKt.throwOnFailure(result);
        return flag;
    }
}
