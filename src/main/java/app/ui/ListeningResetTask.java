/*
 * Coroutine body that sets the Boolean MutableState named viewModel to false when either
 * showTvView or challenge is true, and leaves it untouched otherwise. create copies both flags and
 * the shared state into a fresh task, and invoke runs it at once with Unit as the resumed value.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class ListeningResetTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $challenge;
    public final boolean showTvView;
    public final MutableState viewModel;

    public ListeningResetTask(boolean showTvView, boolean challenge, MutableState viewModel, Continuation continuation) {
        super(2, continuation);
        this.showTvView = showTvView;
        this.$challenge = challenge;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        boolean challenge = this.$challenge;
        return new ListeningResetTask(this.showTvView, challenge, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListeningResetTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // For example, showTvView false and challenge true writes false, while both false leaves
        // the state as it was.
        if (this.showTvView || this.$challenge) {
            this.viewModel.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
