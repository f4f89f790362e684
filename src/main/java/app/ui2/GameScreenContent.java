/*
 * Compose restart lambda that redraws one channel list entry using the fourteen values it
 * captured. invoke casts the Composer and unboxes the Integer without reading its value. It then
 * forwards every captured value, in constructor order, to ChannelListItem together with a fixed
 * flag constant. No field changes after construction, so each call draws from the same snapshot of
 * arguments.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import java.util.List;
import java.util.Set;

public final class GameScreenContent implements Function2 {
    public final boolean $autoHide;
    public final List $finishedMy;
    public final List $finishedMs;
    public final String $source;
    public final boolean $enabled;
    public final boolean $isBuffering;
    public final Set $translate;
    public final Function1 $onDown;
    public final String $query;
    public final FocusRequester $bg;
    public final Function1 $onOptions;
    public final Function1 $onRc;
    public final boolean $blockRc;
    public final Function1 $onReset;

    /**
     * The trailing int is not stored and has no effect on what invoke draws.
     */
    public GameScreenContent(boolean autoHide, List finishedMy, List finishedMs, String source, boolean enabled,
            boolean isBuffering, Set translate, Function1 onDown, String query, FocusRequester bg, Function1 onOptions,
            Function1 onRc, boolean blockRc, Function1 onReset, int i) {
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
        // obj must be a Composer and obj2 an Integer, or the casts throw ClassCastException. The
        // Integer is unboxed, so a null obj2 throws NullPointerException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags are a constant rather than derived from any captured value, so ChannelListItem
        // receives the same flags on every call.
        LiveTvUiKt.ChannelListItem(this.$autoHide, this.$finishedMy, this.$finishedMs, this.$source, this.$enabled, this.$isBuffering, this.$translate, this.$onDown, this.$query, this.$bg, this.$onOptions, this.$onRc, this.$blockRc, this.$onReset, composer, RecomposeScopeImplKt.updateChangedFlags(805306369));
        return Unit.INSTANCE;
    }
}
