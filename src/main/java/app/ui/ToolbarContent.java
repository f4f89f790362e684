package app.ui;

import app.feed.Channel;
import com.livetv.app.MainActivity;

/**
 * Variant 0 draws ChannelNumberBadge, and variants 1 to 3 draw ProgrammeCard with K(1). Any other
 * value, including the 4 set by the one-argument constructor, draws ProgrammeCard inside an
 * a0/q(false) pair.
 */
public final class ToolbarContent implements X4.e_2 {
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
        I4.n_2 unit = I4.n_2.a;
        Channel channel = this.viewModel;
        Q.o_2 composer = (Q.o_2) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                // Calling getClass on num throws NullPointerException when the Integer is null.
                num.getClass();
                TvScreensKt.ChannelNumberBadge(channel, composer, Q.b_2.K(1));
                return unit;
            case 1:
                num.getClass();
                TvScreensKt.ProgrammeCard(channel, composer, Q.b_2.K(1));
                return unit;
            case 2:
                num.getClass();
                TvScreensKt.ProgrammeCard(channel, composer, Q.b_2.K(1));
                return unit;
            case 3:
                num.getClass();
                TvScreensKt.ProgrammeCard(channel, composer, Q.b_2.K(1));
                return unit;
            default:
                int changed = num.intValue();
                int initialZero = MainActivity.INITIAL_ZERO;
                // When the low two bits of changed equal 2, U() runs instead of drawing.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    composer.a0(-118390247);
                    TvScreensKt.ProgrammeCard(channel, composer, 0);
                    composer.q(false);
                } else {
                    composer.U();
                }
                return unit;
        }
    }
}
