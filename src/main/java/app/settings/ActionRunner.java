package app.settings;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.feed.Channel;
import app.feed.ChannelCache;
import java.util.ArrayList;

/**
 * Kind 0 steps the position down within the range, kind 1 steps it up,
 * kind 2 marks the channel at the position once it is cached.
 */
public final class ActionRunner implements Function0 {
    public final int kind;
    public final int position;
    public final Iterable items;
    public final Object callback;

    public ActionRunner(int position, IntRange range, Function1 callback, int kind) {
        this.kind = kind;
        this.position = position;
        this.items = range;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                IntProgression range = (IntRange) this.items;
                Function1 onChange = (Function1) this.callback;
                // Steps down only while above range.getFirst(), so the value handed on never drops below
                // it.
                if (this.position > range.getFirst()) {
                    onChange.invoke(this.position - 1);
                }
                return unit;
            }
            case 1: {
                IntProgression range = (IntRange) this.items;
                Function1 onChange = (Function1) this.callback;
                // Steps up only while below range.getLast(), so the value handed on never exceeds it.
                if (this.position < range.getLast()) {
                    onChange.invoke(this.position + 1);
                }
                return unit;
            }
            default: {
                SnapshotStateMap marked = (SnapshotStateMap) this.callback;
                // Throws if position is outside the list. A null entry, or one ChannelCache does
                // not return, is skipped.
                Channel channel = (Channel) ((ArrayList) this.items).get(this.position);
                if (channel != null && ChannelCache.lookup(channel) != null) {
                    marked.put(channel.getUrl(), Boolean.TRUE);
                }
                return unit;
            }
        }
    }

    /**
     * This constructor always sets kind 2. The other constructor takes kind from its caller.
     */
    public ActionRunner(ArrayList items, int position, SnapshotStateMap marked) {
        this.kind = 2;
        this.items = items;
        this.position = position;
        this.callback = marked;
    }
}
