package app.ui2;

import app.feed.Channel;
import app.livetv.LiveTvPlayer;

/**
 * Bundles every argument of CacheStore.ChannelPlayer so the call can be replayed later with a
 * composer.
 */
public final class ScreenInvoker implements X4.e_2 {
    public final float scale;
    public final Channel item;
    public final String title;
    public final X4.a_2 onDismiss;
    public final c0.r_2 shape;
    public final LiveTvPlayer player;
    public final X4.a_2 onClick;
    public final X4.a_2 onLongClick;
    public final boolean enabled;
    public final j0.e_2 colors;
    public final boolean expanded;
    public final TextureHolder config;

    /**
     * flags is accepted but not stored. The replay always passes Q.b_2.K(1) instead.
     */
    public ScreenInvoker(Channel channel, float scale, boolean expanded, LiveTvPlayer player, TextureHolder textureHolder, boolean enabled, String title, X4.a_2 onClick, j0.e_2 colors, c0.r_2 shape, X4.a_2 onLongClick, X4.a_2 onDismiss, int flags) {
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
        // The second argument must be a non-null Integer. A null throws at getClass and any other
        // type throws at the cast.
        Q.o_2 currentComposer = (Q.o_2) composer;
        ((Integer) integer).getClass();
        ScreenInvoker invoker = this;
        CacheStore.ChannelPlayer(this.item, invoker.scale, invoker.expanded, invoker.player, this.config, this.enabled, this.title, this.onClick, this.colors, this.shape, this.onLongClick, this.onDismiss, currentComposer, Q.b_2.K(1));
        return I4.n_2.a;
    }
}
