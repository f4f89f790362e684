/*
 * Suspend lambda that takes a Boolean and completes at once with that same Boolean. invoke creates
 * a fresh instance through create, which stores the argument in getFlag, and then runs
 * invokeSuspend on it. The instance invoke is called on is left unchanged.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlagSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean getFlag;

    public FlagSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object p1, Continuation continuation) {
        FlagSuspendLambda flagSuspendLambda = new FlagSuspendLambda(2, continuation);
        flagSuspendLambda.getFlag = ((Boolean) p1).booleanValue();
        return flagSuspendLambda;
    }

    @Override
    public final Object invoke(Object bool, Object continuation) {
        boolean booleanValue = ((Boolean) bool).booleanValue();
        // A non-Boolean argument fails the cast here with ClassCastException.
        return ((FlagSuspendLambda) create(Boolean.valueOf(booleanValue), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        boolean flag = this.getFlag;
        // The flag is read first, and a failure passed as the resume value is rethrown; with Unit
        // passed in, the method returns the flag.
        ResultKt.throwOnFailure(p1);
        return Boolean.valueOf(flag);
    }
}
