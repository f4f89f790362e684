package app.settings;

import app.feed.Channel;
import app.feed.ChannelCache;
import java.util.ArrayList;

/**
 * Kind 0 steps the position down within the range, kind 1 steps it up,
 * kind 2 marks the channel at the position once it is cached.
 */
public final class ActionRunner implements X4.a_2 {
    public final int kind;
    public final int position;
    public final Iterable items;
    public final Object callback;

    public ActionRunner(int position, c5.g_2 range, X4.c_2 callback, int kind) {
        this.kind = kind;
        this.position = position;
        this.items = range;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        I4.n_2 unit = I4.n_2.a;
        switch (this.kind) {
            case 0: {
                c5.e_2 range = (c5.g_2) this.items;
                X4.c_2 onChange = (X4.c_2) this.callback;
                // Steps down only while above range.k, so the value handed on never drops below
                // it.
                if (this.position > range.k) {
                    onChange.invoke(this.position - 1);
                }
                return unit;
            }
            case 1: {
                c5.e_2 range = (c5.g_2) this.items;
                X4.c_2 onChange = (X4.c_2) this.callback;
                // Steps up only while below range.l, so the value handed on never exceeds it.
                if (this.position < range.l) {
                    onChange.invoke(this.position + 1);
                }
                return unit;
            }
            default: {
                a0.v_2 marked = (a0.v_2) this.callback;
                // Throws if position is outside the list. A null entry, or one ChannelCache does
                // not return, is skipped.
                Channel channel = (Channel) ((ArrayList) this.items).get(this.position);
                if (channel != null && ChannelCache.INSTANCE.lookup(channel) != null) {
                    marked.put(channel.url, Boolean.TRUE);
                }
                return unit;
            }
        }
    }

    /**
     * This constructor always sets kind 2. The other constructor takes kind from its caller.
     */
    public ActionRunner(ArrayList items, int position, a0.v_2 marked) {
        this.kind = 2;
        this.items = items;
        this.position = position;
        this.callback = marked;
    }
}
