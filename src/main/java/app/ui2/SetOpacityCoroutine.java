package app.ui2;

import app.core2.ResultUtils;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Same effect as SetAlphaCoroutine: visible gives alpha 1.0 and otherwise 0.0. Visibility is not
 * changed.
 */
public final class SetOpacityCoroutine extends O4.j_2 implements Function2 {
    public final boolean visible;
    public final LiveTvPlayer viewModel;

    public SetOpacityCoroutine(LiveTvPlayer viewModel, boolean visible, M4.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.visible = visible;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new SetOpacityCoroutine(this.viewModel, this.visible, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        M4.c_2 continuation = (M4.c_2) obj2;
        // A fresh instance per call. The k result is discarded.
        SetOpacityCoroutine coroutine = (SetOpacityCoroutine) i(continuation, (h5.w_2) obj);
        Unit unit = Unit.INSTANCE;
        coroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        ResultUtils.throwOnFailure(obj);
        this.viewModel.player.setAlpha(this.visible ? 1.0f : 0.0f);
        return Unit.INSTANCE;
    }
}
