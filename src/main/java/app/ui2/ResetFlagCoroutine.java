package app.ui2;

import androidx.compose.runtime.MutableState;
import app.core2.ResultUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that clears flag once the group reports it is no longer loading. While loading is
 * true, nothing changes.
 */
public final class ResetFlagCoroutine extends O4.j_2 implements Function2 {
    public final MutableState flag;
    public final ChannelGroupState group;

    public ResetFlagCoroutine(ChannelGroupState channelGroupState, MutableState mutableState, M4.c_2 continuation) {
        super(2, continuation);
        this.group = channelGroupState;
        this.flag = mutableState;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new ResetFlagCoroutine(this.group, this.flag, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        M4.c_2 continuation = (M4.c_2) obj2;
        h5.w_2 observer = (h5.w_2) obj;
        // A fresh instance is built for each call. k runs in one step, its result is discarded,
        // and Unit is returned.
        ResetFlagCoroutine resetFlagCoroutine = (ResetFlagCoroutine) i(continuation, observer);
        Unit unit = Unit.INSTANCE;
        resetFlagCoroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        ResultUtils.throwOnFailure(obj);
        if (!this.group.loading) {
            float cardWidth = LiveTvUiKt.cardWidth;
            this.flag.setValue(false);
        }
        return Unit.INSTANCE;
    }
}
