/*
 * Suspend predicate that answers whether the Sponsor it receives is null. invoke creates a fresh
 * instance through create, which stores the argument in L$0, and then runs invokeSuspend, which
 * returns without suspending.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import data.sponsors.Sponsor;

public final class NullCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public NullCheckCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Always rebuilds with arity 2, whatever arity this instance was constructed with.
        NullCheckCoroutine nullCheckCoroutine = new NullCheckCoroutine(2, continuation);
        nullCheckCoroutine.L$0 = obj;
        return nullCheckCoroutine;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Sponsor sponsor = (Sponsor) obj;
        return ((NullCheckCoroutine) create(sponsor, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Sponsor sponsor = (Sponsor) this.L$0;
        ResultKt.throwOnFailure(obj);
        // A present Sponsor yields false and a missing one yields true; the Sponsor's contents are
        // never inspected.
        return Boolean.valueOf(sponsor == null);
    }
}
