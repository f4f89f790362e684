/*
 * Suspend lambda of arity two that runs SettingsComposables.runHifz with the captured list,
 * QuranViewModel, HifzSession and MutableState; invoke gets a fresh instance from create and calls
 * its invokeSuspend with Unit at once.
 */
package app.settings;

import java.util.List;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ExecuteSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QuranViewModel host;
    public final HifzSession config;
    public final MutableState flow;
    public final List items;

    /**
     * The list arrives first as $pending but is stored in items; $props is stored in flow.
     */
    public ExecuteSuspendLambda(List $pending,QuranViewModel $host,HifzSession $config,MutableState $props,Continuation $completion) {
        super(2, $completion);
            items = $pending;
            host = $host;
            config = $config;
            flow = $props;
    }

    @Override
    public final Continuation create(Object object,Continuation $completion) {
        // create builds a copy for each run and drops the receiver object.
        HifzSession hifzSession = config;
        MutableState mutableState = flow;
        return new ExecuteSuspendLambda(items, host, hifzSession, mutableState, $completion);
    }

    public final Object invoke(Object object,Object param) {
        CoroutineScope coroutineScope=(CoroutineScope) object;
        Continuation cont=(Continuation) param;
        // The result of create is cast back to this class so invokeSuspend can be called directly
        // on the copy.
        ExecuteSuspendLambda execution=(ExecuteSuspendLambda)create(coroutineScope,cont);
        return execution.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        // A failed incoming result is rethrown here, before runHifz is reached.
        ResultKt.throwOnFailure($result);
        // All the work is one runHifz call with no continuation passed, so invokeSuspend completes
        // in a single step.
        SettingsComposables.runHifz(items, host, config, flow);
        return Unit.INSTANCE;
    }
}
