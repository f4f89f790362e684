package app.ui2;

import java.util.List;
import java.util.Set;

/**
 * Captures every argument of one ChannelListItem call so it can run later given only the composer
 * and an Integer. Fields are forwarded in constructor order.
 */
public final class GameScreenContent implements X4.e_2 {
    public final boolean $autoHide;
    public final List $finishedMy;
    public final List $finishedMs;
    public final String $source;
    public final boolean $enabled;
    public final boolean $isBuffering;
    public final Set $translate;
    public final X4.c_2 $onDown;
    public final String $query;
    public final h0.q_2 $bg;
    public final X4.c_2 $onOptions;
    public final X4.c_2 $onRc;
    public final boolean $blockRc;
    public final X4.c_2 $onReset;

    public GameScreenContent(boolean autoHide, List finishedMy, List finishedMs, String source, boolean enabled,
            boolean isBuffering, Set translate, X4.c_2 onDown, String query, h0.q_2 bg, X4.c_2 onOptions,
            X4.c_2 onRc, boolean blockRc, X4.c_2 onReset, int i) {
        this.$autoHide = autoHide;
        this.$finishedMy = finishedMy;
        this.$finishedMs = finishedMs;
        this.$source = source;
        this.$enabled = enabled;
        this.$isBuffering = isBuffering;
        this.$translate = translate;
        this.$onDown = onDown;
        this.$query = query;
        this.$bg = bg;
        this.$onOptions = onOptions;
        this.$onRc = onRc;
        this.$blockRc = blockRc;
        this.$onReset = onReset;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Q.o_2 and obj2 an Integer, or the casts throw ClassCastException. The
        // Integer is unboxed, so a null obj2 throws NullPointerException.
        Q.o_2 composer = (Q.o_2) obj;
        ((Integer) obj2).intValue();
        LiveTvUiKt.ChannelListItem(this.$autoHide, this.$finishedMy, this.$finishedMs, this.$source, this.$enabled, this.$isBuffering, this.$translate, this.$onDown, this.$query, this.$bg, this.$onOptions, this.$onRc, this.$blockRc, this.$onReset, composer, Q.b_2.K(805306369));
        return I4.n_2.a;
    }
}
