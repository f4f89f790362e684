package app.ui2;

import app.core2.ResultUtils;
import data.sponsors.Sponsor;

/**
 * Yields TRUE only when the sponsor passed to invoke is null.
 */
public final class NullCheckCoroutine extends O4.SuspendLambda implements X4.Function2 {
    public Object L$0;

    public NullCheckCoroutine(int arity, M4.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final M4.Continuation create(M4.Continuation continuation, Object obj) {
        NullCheckCoroutine nullCheckCoroutine = new NullCheckCoroutine(2, continuation);
        // Each invoke builds a fresh instance holding its own argument, so separate calls do not
        // share L$0.
        nullCheckCoroutine.L$0 = obj;
        return nullCheckCoroutine;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        Sponsor sponsor = (Sponsor) obj;
        return ((NullCheckCoroutine) create((M4.Continuation) obj2, sponsor)).invokeSuspend(I4.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Sponsor sponsor = (Sponsor) this.L$0;
        ResultUtils.throwOnFailure(obj);
        return Boolean.valueOf(sponsor == null);
    }
}
