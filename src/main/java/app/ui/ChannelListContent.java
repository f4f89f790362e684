/*
 * Composable lambda that repeats one TvScreensKt.ChannelPicker call with the Channel, the List and
 * the int captured at construction; both switch branches make the same call.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.feed.Channel;
import java.util.List;

public final class ChannelListContent implements Function2 {
    public final int variant;
    public final Channel channelListState;
    public final int listState;
    public final List viewModel;

    public ChannelListContent(Channel channelListState, List viewModel, int listState, int flags, int variant) {
        this.variant = variant;
        this.channelListState = channelListState;
        this.viewModel = viewModel;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The changed bits passed on are computed from the constant 1, not from the value
                // that arrives in obj2.
                TvScreensKt.ChannelPicker(this.channelListState, this.viewModel, this.listState, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                TvScreensKt.ChannelPicker(this.channelListState, this.viewModel, this.listState, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
