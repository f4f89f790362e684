package app.ui;

import app.feed.Channel;
import java.util.List;

/**
 * Holds the arguments for one TvScreensKt.ChannelSection call. uiState is used only to build
 * changed, with its lowest bit set first.
 */
public final class ListContent implements X4.e_2 {
    public final List $categories;
    public final boolean $recentEvents;
    public final boolean $parcelFd;
    public final Channel $viewModel;
    public final X4.c_2 destinations;
    public final int uiState;

    public ListContent(Channel viewModel, List categories, boolean recentEvents, boolean parcelFd, X4.c_2 destinations, int uiState) {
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
        // The Integer argument is unboxed only, so a null there throws NullPointerException.
        Q.o_2 composer = (Q.o_2) obj;
        int changed = Q.b_2.K(this.uiState | 1);
        TvScreensKt.ChannelSection(this.$viewModel, this.$categories, this.$recentEvents, this.$parcelFd, this.destinations, composer, changed);
        return I4.n_2.a;
    }
}
