package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.core2.ResultUtils;

/**
 * Coroutine body that runs h0.q_2.b on holder and always completes with Unit.
 */
public final class CloseQuietlyLambda extends O4.j_2 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public Object scope;
    public final h0.q_2 holder;

    public CloseQuietlyLambda(h0.q_2 holder, Continuation<? super CloseQuietlyLambda> continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        final CloseQuietlyLambda value = new CloseQuietlyLambda(this.holder, continuation);
        value.scope = obj;
        return value;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((CloseQuietlyLambda) this.i(p2, p1)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object o) {
        ResultUtils.throwOnFailure(o);
        final h0.q_2 holder = this.holder;
        try {
            // Catching Throwable keeps any error from ending the calling coroutine. The Failure
            // built from it is discarded.
            h0.q_2.b(holder);
        }
        catch (Throwable e) {
            // failures are ignored
            ResultUtils.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
