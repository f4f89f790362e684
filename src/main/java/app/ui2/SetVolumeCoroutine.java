package app.ui2;

import app.core2.ResultUtils;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that sets the player's visibility to the captured flag. Alpha is left untouched.
 * It finishes in one step and returns Unit.
 */
public final class SetVolumeCoroutine extends O4.j_2 implements Function2 {
    public final boolean visible;
    public final LiveTvPlayer viewModel;

    public SetVolumeCoroutine(LiveTvPlayer viewModel, boolean visible, M4.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.visible = visible;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new SetVolumeCoroutine(this.viewModel, this.visible, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        M4.c_2 continuation = (M4.c_2) obj2;
        // A new instance per call. The k result is dropped.
        SetVolumeCoroutine coroutine = (SetVolumeCoroutine) i(continuation, (h5.w_2) obj);
        Unit unit = Unit.INSTANCE;
        coroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        ResultUtils.throwOnFailure(obj);
        this.viewModel.player.setVisible(this.visible);
        return Unit.INSTANCE;
    }
}
