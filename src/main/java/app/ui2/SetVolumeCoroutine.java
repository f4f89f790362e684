/*
 * Coroutine body that sets playWhenReady on the captured LiveTvPlayer's player to the visible
 * flag. invoke creates a new instance through create, runs it in one step without suspending and
 * returns Unit.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetVolumeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean visible;
    public final LiveTvPlayer viewModel;

    public SetVolumeCoroutine(LiveTvPlayer viewModel, boolean visible, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.visible = visible;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetVolumeCoroutine(this.viewModel, this.visible, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        SetVolumeCoroutine coroutine = (SetVolumeCoroutine) create((CoroutineScope) obj, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resume failure is rethrown before the player is touched.
        ResultKt.throwOnFailure(obj);
        // For example, visible false sets playWhenReady to false, and visible true sets it to
        // true.
        this.viewModel.getPlayer().setPlayWhenReady(this.visible);
        return Unit.INSTANCE;
    }
}
