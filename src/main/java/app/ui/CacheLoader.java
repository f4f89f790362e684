/*
 * Coroutine body that builds a schedule keyed by channel URL for each channel in items that
 * ChannelCache reports enabled and has no lookup result for. Each schedule covers now to now plus
 * three hours. It filters first, then sizes a LinkedHashMap for the filtered count and fills it in
 * filter order. Each schedule is built with empty maps for both extra inputs, whereas CacheLoadAll
 * passes its state maps. create copies now and items into a new instance with the given
 * continuation.
 */
package app.ui;

import app.feed.Channel;
import app.feed.ChannelCache;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List items;
    public final long now;


    public CacheLoader(long now, Continuation continuation2, List<? extends Channel> list) {
        super(2, continuation2);
        this.items = list;
        this.now = now;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        List item = this.items;
        return new CacheLoader(this.now, continuation, item);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((CacheLoader) create(obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Collection channel = new ArrayList();
        Iterator iterator = this.items.iterator();

        Object item;
        while (iterator.hasNext()) {
            item = iterator.next();
            Channel channel1 = (Channel) item;
            ChannelCache cache = ChannelCache.INSTANCE;
            // Both conditions must hold, so disabled channels and channels that already have a
            // cached lookup are skipped. An empty or fully cached items list yields an empty map.
            if (ChannelCache.isEnabled(channel1) &&
                    ChannelCache.lookup(channel1) == null) {
                channel.add(item);
            }
        }

        Iterable channels = channel;
        // mapCapacity enlarges the count so the map holds that many entries without resizing. The
        // floor of 16 applies to small results; a handful of channels gives less than 16, so 16 is
        // used.
        int map = MapsKt.mapCapacity(
                CollectionsKt.collectionSizeOrDefault(channels, 10));
        if (map < 16) {
            map = 16;
        }

        Map linkedHashMap = new LinkedHashMap(map);
        Iterator iterator1 = channels.iterator();

        while (iterator1.hasNext()) {
            Channel channel1 = (Channel) iterator1.next();
            // The key is the channel URL, the same key CacheLoadAll uses for its cache lookups.
            // The window end is 3600000 * 3 = 10800000 ms past now, the same span CacheLoadAll
            // uses.
            Object key = channel1.getUrl();
            // schedule from now until three hours ahead
            Collection element =
                    FaceList.buildSchedule(channel1,
                            MapsKt.emptyMap(), this.now, this.now + 3600000L * 3L,
                            MapsKt.emptyMap());
            // If two channels share a URL, only the later schedule is kept, and the key stays at
            // its first insertion position.
            linkedHashMap.put(key, element);
        }

        return linkedHashMap;
    }
}
