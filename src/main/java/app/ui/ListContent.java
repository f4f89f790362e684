/*
 * Composable lambda that repeats one TvScreensKt.ChannelSection call with a Channel, a category
 * list, two flags and a Function1, all captured at construction.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.feed.Channel;
import java.util.List;

public final class ListContent implements Function2 {
    public final List $categories;
    public final boolean $recentEvents;
    public final boolean $parcelFd;
    public final Channel $viewModel;
    public final Function1 destinations;
    public final int uiState;

    public ListContent(Channel viewModel, List categories, boolean recentEvents, boolean parcelFd, Function1 destinations, int uiState) {
        this.$viewModel = viewModel;
        this.$categories = categories;
        this.$recentEvents = recentEvents;
        this.$parcelFd = parcelFd;
        this.destinations = destinations;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        Composer composer = (Composer) obj;
        // uiState is used as the changed flags with its low bit forced to 1 before
        // updateChangedFlags, so 4 becomes 5; the value in obj2 is only unboxed and is not passed
        // on.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.uiState | 1);
        TvScreensKt.ChannelSection(this.$viewModel, this.$categories, this.$recentEvents, this.$parcelFd, this.destinations, composer, changed);
        return Unit.INSTANCE;
    }
}
