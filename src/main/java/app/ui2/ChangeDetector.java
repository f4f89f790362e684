/*
 * Suspend predicate over a Sponsor that reports whether the value it receives differs from the
 * Sponsor captured at construction. invoke builds a fresh instance for each call through create,
 * which stores the argument in L$0, then runs invokeSuspend at once; the body never suspends.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import data.sponsors.Sponsor;

public final class ChangeDetector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final Sponsor current;

    public ChangeDetector(Sponsor sponsor, Continuation continuation) {
        super(2, continuation);
        this.current = sponsor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ChangeDetector changeDetector = new ChangeDetector(this.current, continuation);
        changeDetector.L$0 = obj;
        return changeDetector;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Sponsor sponsor = (Sponsor) obj;
        return ((ChangeDetector) create(sponsor, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Sponsor sponsor = (Sponsor) this.L$0;
        ResultKt.throwOnFailure(obj);
        // Reference inequality: an equal but separately built Sponsor still counts as changed, and
        // a null argument differs from a non-null current.
        return Boolean.valueOf(sponsor != this.current);
    }
}
