package app.ui2;

import app.core2.ResultUtils;
import app.livetv.LiveTvPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that shows or hides the player by alpha alone: enabled gives 1.0 and otherwise
 * 0.0. Visibility is not touched.
 */
public final class SetAlphaCoroutine extends O4.j_2 implements Function2 {
    public final boolean enabled;
    public final LiveTvPlayer viewModel;

    public SetAlphaCoroutine(LiveTvPlayer viewModel, boolean enabled, M4.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new SetAlphaCoroutine(this.viewModel, this.enabled, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        M4.c_2 continuation = (M4.c_2) obj2;
        // A new instance per call. Its k result is dropped and Unit is returned.
        SetAlphaCoroutine coroutine = (SetAlphaCoroutine) i(continuation, (h5.w_2) obj);
        Unit unit = Unit.INSTANCE;
        coroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        ResultUtils.throwOnFailure(obj);
        this.viewModel.player.setAlpha(this.enabled ? 1.0f : 0.0f);
        return Unit.INSTANCE;
    }
}
