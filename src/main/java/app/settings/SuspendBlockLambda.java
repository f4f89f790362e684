package app.settings;

import O4.j_2;
import h0.q_2;
import h5.w_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.core2.c_2;

public final class SuspendBlockLambda extends j_2 implements Function2 {
    public Object value;
    public final q_2 store;
    public SuspendBlockLambda(q_2 $store,Continuation $completion) {
        super(2, $completion);
        store=$store;
    }

    public final Continuation i(Continuation $completion,Object object) {
        SuspendBlockLambda suspendBlockLambda = new SuspendBlockLambda(store,$completion);
        // The new instance keeps the receiver in value; k does not read it.
        suspendBlockLambda.value=object;
        return suspendBlockLambda;
    }

    public final Object invoke(Object object,Object param) {
        w_2 coroutineScope=(w_2) object;
        Continuation cont=(Continuation) param;
        // Each invoke runs on a fresh copy from i, leaving this instance untouched.
        return ((SuspendBlockLambda)i(cont,coroutineScope)).k(Unit.INSTANCE);
    }

    public final Object k(Object $result) {
        q_2 mutableStateHolder;
        c_2.C($result);
        mutableStateHolder=store;
        // Any Throwable from q_2.b, errors included, goes to c_2.m instead of propagating, so k
        // still returns Unit.
        try{
            q_2.b(mutableStateHolder);
        } catch(Throwable e){
            c_2.m(e);
        }
        return Unit.INSTANCE;
    }
}
