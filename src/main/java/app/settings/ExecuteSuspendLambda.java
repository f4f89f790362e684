package app.settings;

import java.util.List;

import O4.j_2;
import Q.W_2;
import h5.w_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.core2.c_2;

public final class ExecuteSuspendLambda extends j_2 implements Function2 {
    public final QuranViewModel host;
    public final HifzSession config;
    public final W_2 flow;
    public final List items;

    /**
     * Parameter names differ from the fields: $pending becomes items and $props becomes flow.
     */
    public ExecuteSuspendLambda(List $pending,QuranViewModel $host,HifzSession $config,W_2 $props,Continuation $completion) {
        super(2, $completion);
            items = $pending;
            host = $host;
            config = $config;
            flow = $props;
    }

    @Override
    public final Continuation i(Continuation $completion,Object object) {
        // i builds a copy for each run and drops the receiver object.
        HifzSession hifzSession = config;
        W_2 mutableState = flow;
        return new ExecuteSuspendLambda(items, host, hifzSession, mutableState, $completion);
    }

    public final Object invoke(Object object,Object param) {
        w_2 coroutineScope=(w_2) object;
        Continuation cont=(Continuation) param;
        ExecuteSuspendLambda execution=(ExecuteSuspendLambda)i(cont,coroutineScope);
        return execution.k(Unit.INSTANCE);
    }

    public final Object k(Object $result) {
        c_2.C($result);
        // All the work is one runHifz call with no continuation passed, so k completes in a single
        // step.
        SettingsComposables.runHifz(items, host, config, flow);
        return Unit.INSTANCE;
    }
}
