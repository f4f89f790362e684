package app.settings;

import O4.j_2;
import h0.q_2;
import h5.w_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.core2.c_2;

/**
 * Same body as SuspendBlockLambda: q_2.b runs on store and any Throwable goes to c_2.m, so k
 * returns Unit.
 */
public final class GuardedBlockLambdaF extends j_2 implements Function2 {

    public Object value;
    public final q_2 store;
    public GuardedBlockLambdaF(q_2 $store,Continuation $completion) {
        super(2, $completion);
        store=$store;
    }

    /**
     * The copy shares store and keeps the receiver in value.
     */
    public final Continuation i(Continuation $completion,Object value) {
        GuardedBlockLambdaF suspendBlockLambda = new GuardedBlockLambdaF(store,$completion);
        suspendBlockLambda.value=value;
        return suspendBlockLambda;
    }

    public final Object invoke(Object object,Object param) {
        w_2 coroutineScope=(w_2) object;
        Continuation cont=(Continuation) param;
        return ((GuardedBlockLambdaF)i(cont,coroutineScope)).k(Unit.INSTANCE);
    }

    public final Object k(Object $result) {
        Object $this$launch=this.value;
        c_2.C($result);
        q_2 mutableStateHolder=store;
        // Catching Throwable sends errors as well as exceptions to c_2.m instead of to the caller.
        try{
            q_2.b(mutableStateHolder);
        } catch (Throwable e){
            c_2.m(e);
        }
        return Unit.INSTANCE;
    }
}
