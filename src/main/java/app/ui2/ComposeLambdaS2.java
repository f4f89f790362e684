/*
 * Replays ForecastItemRenderer.renderRow with the values captured at construction: a channel, its
 * width and height, an enabled flag, an image resource id, a selected flag, and the click and
 * long-click callbacks. invoke supplies the Composer it receives from its caller.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.feed.Channel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaS2 implements Function2 {
    public final Channel channel;
    public final float width;
    public final float height;
    public final boolean enabled;
    /**
     * This int resource id is passed to renderRow as it is; nothing here checks it.
     */
    public final int imageResId;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public ComposeLambdaS2(Channel channel, float width, float height, boolean enabled,
                    int imageResId, boolean selected, Function0 onClick,
                    Function0 onLongClick, int changed) {
        this.channel = channel;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.imageResId = imageResId;
        this.selected = selected;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        // A first argument that is not a Composer throws ClassCastException, and a null second
        // argument throws NullPointerException on unboxing.
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        // Passes the literal 1 to updateChangedFlags.
        ForecastItemRenderer.renderRow(channel, width, height, enabled, imageResId, selected, onClick,
                onLongClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
