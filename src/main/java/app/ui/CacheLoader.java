package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a schedule for each cache-enabled channel that has no cache entry yet, keyed by channel
 * url in list order.
 */
public final class CacheLoader extends O4.j_2 implements X4.e_2 {
    public final List items;
    public final long now;


    public CacheLoader(long now, M4.c_2 continuation2, List<? extends A4.Channel> list) {
        super(2, continuation2);
        this.items = list;
        this.now = now;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        List item = this.items;
        // Each continuation gets a fresh instance sharing the same list and now.
        return new CacheLoader(this.now, continuation, item);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((CacheLoader) i((M4.c_2) obj2, obj))
                .k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        Collection channel = new ArrayList();
        Iterator iterator = this.items.iterator();

        Object item;
        while (iterator.hasNext()) {
            item = iterator.next();
            A4.Channel channel1 = (A4.Channel) item;
            A4.ChannelCache cache = A4.ChannelCache.INSTANCE;
            // Channels that are disabled, or that already have an entry, are skipped and get no
            // key in the result.
            if (A4.ChannelCache.isEnabled(channel1) &&
                    A4.ChannelCache.lookup(channel1) == null) {
                channel.add(item);
            }
        }

        Iterable channels = channel;
        int map = J4.D_2.E(
                J4.p_2.h(channels));
        // Capacity never drops below 16, so an empty or small selection still starts with room for
        // 16.
        if (map < 16) {
            map = 16;
        }

        Map linkedHashMap = new LinkedHashMap(map);
        Iterator iterator1 = channels.iterator();

        while (iterator1.hasNext()) {
            A4.Channel channel1 = (A4.Channel) iterator1.next();
            Object key = channel1.url;
            // schedule from now until three hours ahead
            Collection element =
                    FaceList.buildSchedule(channel1,
                            J4.w_2.k, this.now, this.now + 3600000L * 3L,
                            J4.w_2.k);
            // Channels sharing a url keep a single key. The later schedule replaces the earlier
            // one, but the key stays at its first position.
            linkedHashMap.put(key, element);
        }

        // An empty list, or one with no qualifying channel, gives an empty map.
        return linkedHashMap;
    }
}
