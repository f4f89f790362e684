package app.settings;

import O4.j_2;
import h0.q_2;
import h5.w_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.core2.c_2;

/**
 * Same shape as the other guarded blocks: q_2.b on store, with any Throwable passed to c_2.m.
 */
public final class GuardedBlockLambdaM extends j_2 implements Function2 {

    public Object value;
    public final q_2 store;
    public GuardedBlockLambdaM(q_2 $store, Continuation $completion) {
        super(2, $completion);
        store=$store;
    }

    /**
     * The new instance shares store and keeps the receiver in value.
     */
    public final Continuation i(Continuation $completion,Object value) {
        GuardedBlockLambdaM suspendBlockLambda = new GuardedBlockLambdaM(store,$completion);
        suspendBlockLambda.value=value;
        return suspendBlockLambda;
    }

    public final Object invoke(Object object,Object param) {
        w_2 coroutineScope=(w_2) object;
        Continuation cont=(Continuation) param;
       return ((GuardedBlockLambdaM)i(cont,coroutineScope)).k(Unit.INSTANCE);
    }

    public final Object k(Object $result) {
        Object $this$launch=this.value;
        c_2.C($result);
        q_2 mutableStateHolder = store;
        // A Throwable from q_2.b is handled here, so k still returns Unit.
        try {
            q_2.b(mutableStateHolder);

        } catch (Throwable th) {
            c_2.m(th);
        }
        return Unit.INSTANCE;
    }
}
