/*
 * Composable lambda that draws one channel's badge or programme card, with the variant fixed at
 * construction picking the body. The first four branches ignore obj2's value and pass flags built
 * from 1. The remaining branch reads obj2 as the changed flags and decides for itself whether to
 * draw or skip.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.feed.Channel;
import app.ui2.TvScreensKt;
import com.livetv.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 draws ChannelNumberBadge, and variants 1 to 3 draw ProgrammeCard with
 * updateChangedFlags(1). Any other value, including the 4 set by the one-argument constructor,
 * draws ProgrammeCard inside a startReplaceGroup/endReplaceGroup pair.
 */
public final class ToolbarContent implements Function2 {
    public final int variant;
    public final Channel viewModel;

    public ToolbarContent(Channel channel, int flags, int variant) {
        this.variant = variant;
        this.viewModel = channel;
    }

    public ToolbarContent(Channel channel) {
        this.variant = 4;
        this.viewModel = channel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        Channel channel = this.viewModel;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                // getClass() only forces a null check on obj2; its value is not read in this
                // branch.
                num.getClass();
                TvScreensKt.ChannelNumberBadge(channel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 1:
                num.getClass();
                TvScreensKt.ProgrammeCard(channel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 2:
                num.getClass();
                TvScreensKt.ProgrammeCard(channel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 3:
                num.getClass();
                TvScreensKt.ProgrammeCard(channel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            default:
                int changed = num.intValue();
                int initialZero = MainActivity.INITIAL_ZERO;
                // If the low two bits of changed equal 2, skipToGroupEnd() runs instead of drawing.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The fixed key wraps ProgrammeCard's slots in their own replaceable group;
                    // the key must stay the same across recompositions for the group to be
                    // matched.
                    composer.startReplaceGroup(-118390247);
                    // ProgrammeCard gets 0 as its flags here, rather than updateChangedFlags(1) as
                    // in the other branches.
                    TvScreensKt.ProgrammeCard(channel, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
