/*
 * Coroutine body that copies the Boolean held in isListeningFlow into the shared
 * AppAudioState.listeningFlow, so collectors of listeningState see the value from this Compose
 * state. create makes a fresh task that shares the same MutableState, and invoke runs it at once
 * with Unit as the resumed value.
 */
package app.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class AssistantResetTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState isListeningFlow;

    public AssistantResetTask(MutableState isListeningFlow, Continuation continuation) {
        super(2, continuation);
        this.isListeningFlow = isListeningFlow;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AssistantResetTask(this.isListeningFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AssistantResetTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FavoriteEntry current = AppAudioState.assistant;
        Boolean listening = (Boolean) this.isListeningFlow.getValue();
        // Unboxing makes a null state value throw here, before the flow is written.
        listening.booleanValue();
        MutableStateFlow flow = AppAudioState.listeningFlow;
        flow.getClass();
        flow.setValue(listening);
        return Unit.INSTANCE;
    }
}
