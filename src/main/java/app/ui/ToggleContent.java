/*
 * Composable lambda that repeats one TvScreensKt.NowPlayingBanner call with a Channel and a flag
 * captured at construction; both switch branches make the same call.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.feed.Channel;

public final class ToggleContent implements Function2 {
    public final int variant;
    public final boolean $toolbarText;
    public final int savedSelection;
    public final Channel viewModel;

    public ToggleContent(Channel viewModel, boolean toolbarText, int savedSelection, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.$toolbarText = toolbarText;
        this.savedSelection = savedSelection;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // savedSelection serves as the changed flags with its low bit forced to 1 before
                // updateChangedFlags, so 0 becomes 1 and 4 becomes 5; the value in obj2 is only
                // unboxed.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.savedSelection | 1);
                TvScreensKt.NowPlayingBanner(this.viewModel, this.$toolbarText, composer, changed);
                break;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.savedSelection | 1);
                TvScreensKt.NowPlayingBanner(this.viewModel, this.$toolbarText, composer, changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}
