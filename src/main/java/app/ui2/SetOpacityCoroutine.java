/*
 * Coroutine body that sets the volume of the captured LiveTvPlayer's player to full when visible
 * is true and to zero when it is false. invoke creates a new instance through create, runs it in
 * one step and returns Unit.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetOpacityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean visible;
    public final LiveTvPlayer viewModel;

    public SetOpacityCoroutine(LiveTvPlayer viewModel, boolean visible, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.visible = visible;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetOpacityCoroutine(this.viewModel, this.visible, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        SetOpacityCoroutine coroutine = (SetOpacityCoroutine) create((CoroutineScope) obj, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resume failure is rethrown before the volume changes.
        ResultKt.throwOnFailure(obj);
        // For example, visible true calls setVolume(1.0f). No level between 0 and 1 is ever used.
        this.viewModel.getPlayer().setVolume(this.visible ? 1.0f : 0.0f);
        return Unit.INSTANCE;
    }
}
