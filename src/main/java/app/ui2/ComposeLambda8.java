/*
 * Holds the arguments of one ChannelScreensKt.ChannelItem call: a channel, its width and height,
 * three flags, and the click and long-click callbacks. invoke can then run that composable again
 * with the same values and the Composer it is given.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.feed.Channel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda8 implements Function2 {
    public final Channel channel;
    public final float width;
    public final float height;
    public final boolean enabled;
    public final boolean selected;
    public final boolean plain;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public ComposeLambda8(Channel channel, float width, float height, boolean enabled,
                   boolean selected, boolean plain, Function0 onClick,
                   Function0 onLongClick, int changed) {
        this.channel = channel;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.selected = selected;
        this.plain = plain;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        // Casting $composer throws ClassCastException for anything that is not a Composer.
        // Unboxing $changed throws NullPointerException when it is null.
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        // Passes the literal 1 to updateChangedFlags on every call.
        ChannelScreensKt.ChannelItem(channel, width, height, enabled, selected, plain, onClick, onLongClick,
                composer, RecomposeScopeImplKt.updateChangedFlags(1));
        // Unit is returned because the call is made only for its effect on the composition.
        return Unit.INSTANCE;
    }
}
