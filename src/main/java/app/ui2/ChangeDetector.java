package app.ui2;

import app.core2.ResultUtils;
import data.sponsors.Sponsor;

/**
 * Yields TRUE when the received sponsor is a different reference from current. An equal but
 * separate object still counts as a change.
 */
public final class ChangeDetector extends O4.SuspendLambda implements X4.Function2 {
    public Object L$0;
    public final Sponsor current;

    public ChangeDetector(Sponsor sponsor, M4.Continuation continuation) {
        super(2, continuation);
        this.current = sponsor;
    }

    @Override
    public final M4.Continuation create(M4.Continuation continuation, Object obj) {
        // The copy keeps the same current, so every invocation compares against one sponsor.
        ChangeDetector changeDetector = new ChangeDetector(this.current, continuation);
        changeDetector.L$0 = obj;
        return changeDetector;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        Sponsor sponsor = (Sponsor) obj;
        return ((ChangeDetector) create((M4.Continuation) obj2, sponsor)).invokeSuspend(I4.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Sponsor sponsor = (Sponsor) this.L$0;
        ResultUtils.throwOnFailure(obj);
        return Boolean.valueOf(sponsor != this.current);
    }
}
