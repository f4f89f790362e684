/*
 * Composable body that redraws CacheStore.ChannelPlayer with a channel, its live player, a texture
 * holder, display options and three callbacks captured at construction. invoke takes the composer
 * from its first argument and passes every stored field through in the same order the constructor
 * receives them. It then returns Unit.
 */
package app.ui2;

import androidx.compose.ui.graphics.ImageBitmap;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.feed.Channel;
import app.livetv.LiveTvPlayer;

public final class ScreenInvoker implements Function2 {
    public final float scale;
    public final Channel item;
    public final String title;
    public final Function0 onDismiss;
    public final Modifier shape;
    public final LiveTvPlayer player;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final boolean enabled;
    /**
     * Holds an ImageBitmap that is passed positionally right after onClick.
     */
    public final ImageBitmap colors;
    public final boolean expanded;
    public final TextureHolder config;

    /**
     * flags is accepted but not stored. The replay always passes RecomposeScopeImplKt.updateChangedFlags(1) instead.
     */
    public ScreenInvoker(Channel channel, float scale, boolean expanded, LiveTvPlayer player, TextureHolder textureHolder, boolean enabled, String title, Function0 onClick, ImageBitmap colors, Modifier shape, Function0 onLongClick, Function0 onDismiss, int flags) {
        this.item = channel;
        this.scale = scale;
        this.expanded = expanded;
        this.player = player;
        this.config = textureHolder;
        this.enabled = enabled;
        this.title = title;
        this.onClick = onClick;
        this.colors = colors;
        this.shape = shape;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        // The composer cast happens first, so a non-Composer argument fails before the null check
        // on the second argument; that argument's value is not used.
        Composer currentComposer = (Composer) composer;
        ((Integer) integer).getClass();
        ScreenInvoker invoker = this;
        // The arguments are positional and several neighbours share a type, such as the three
        // Function0 callbacks, so the order here must stay aligned with ChannelPlayer's
        // parameters.
        CacheStore.ChannelPlayer(this.item, invoker.scale, invoker.expanded, invoker.player, this.config, this.enabled, this.title, this.onClick, this.colors, this.shape, this.onLongClick, this.onDismiss, currentComposer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
