/*
 * Suspend lambda that reports whether a Sponsor is a different object from the one captured at
 * construction. invoke builds a new instance through create that keeps initialValue and stores the
 * argument in value, then runs invokeSuspend with Unit at once.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import data.sponsors.Sponsor;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class StateChangedCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final Sponsor initialValue;

    public StateChangedCheck(Sponsor sponsor, Continuation continuation) {
        super(2, continuation);
        this.initialValue = sponsor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateChangedCheck stateChangedCheck = new StateChangedCheck(this.initialValue, continuation);
        stateChangedCheck.value = obj;
        return stateChangedCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Sponsor sponsor = (Sponsor) obj;
        return ((StateChangedCheck) create(sponsor, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Sponsor sponsor = (Sponsor) this.value;
        // Rethrows when obj is a failed Result. From invoke it is Unit, so the comparison runs.
        ResultKt.throwOnFailure(obj);
        // != compares references, so two equal but distinct Sponsor objects count as changed. A
        // null value against a non-null initialValue gives true.
        return Boolean.valueOf(sponsor != initialValue);
    }
}
