package app.settings;

import O4.j_2;
import h0.q_2;
import h5.w_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.core2.c_2;

/**
 * Same shape as GuardedBlockLambdaF: q_2.b on store, with any Throwable routed to c_2.m.
 */
public final class GuardedBlockLambdaG extends j_2 implements Function2 {

    public Object value;
    public final q_2 store;

    public GuardedBlockLambdaG(q_2 $store,Continuation $completion) {
        super(2, $completion);
        store=$store;
    }



    /**
     * Each run gets a new instance that shares store and keeps the receiver in value.
     */
    public final Continuation i(Continuation $completion,Object value) {
        GuardedBlockLambdaG suspendBlockLambda = new GuardedBlockLambdaG(store,$completion);
       suspendBlockLambda.value=value;
        return suspendBlockLambda;
    }

    public final Object invoke(Object object,Object param) {
        w_2 coroutineScope=(w_2) object;
        Continuation cont=(Continuation) param;
        return ((GuardedBlockLambdaG)i(cont,coroutineScope)).k(Unit.INSTANCE);
    }

    public final Object k(Object $result) {
        Object $this$launch=this.value;
        c_2.C($result);
        q_2 mutableStateHolder=store;
        // Failures never leave k; c_2.m receives every Throwable, and k then returns Unit.
        try{
            q_2.b(mutableStateHolder);
        } catch(Throwable e){
            c_2.m(e);
        }
        return Unit.INSTANCE;
    }
}
