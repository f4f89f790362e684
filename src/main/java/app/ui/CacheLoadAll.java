/*
 * Coroutine body that pairs each channel in items with a programme list and returns the pairs
 * sorted by SortComparator(0). The list is taken from cache by the channel's URL when present. On
 * a miss it is built by FaceList.buildSchedule from the current values of the fresh and stale
 * states, over a three-hour window starting at now. create copies all five fields into a new
 * instance, so invoke runs a new copy with the given continuation.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.feed.Channel;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CacheLoadAll extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Map cache;
    public final List items;
    public final MutableState stale;
    public final long now;
    public final MutableState fresh;


    public CacheLoadAll(List<? extends Channel> items, Map map, long now, MutableState state, MutableState state2, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.cache = map;
        this.now = now;
        this.fresh = state;
        this.stale = state2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheLoadAll(this.items, this.cache, this.now, this.fresh, this.stale, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((CacheLoadAll) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // items is a List, so the list is presized to its size. The default of 10 applies only to
        // non-collections.
        Collection<Pair> pair = new ArrayList(CollectionsKt.collectionSizeOrDefault(this.items, 10));

        for (Object channel : this.items) {
            Channel pair1 = (Channel) channel;
            Object url = pair1.getUrl();
            Object programmes = (List) cache.get(url);
            // A cached entry that is present but empty is kept as it is. Only a missing key or a
            // null value triggers a build, and the built list is not written back into cache.
            if (programmes == null) {
                MutableState state = this.fresh;
                Map fresh = (Map) state.getValue();
                long now = this.now;
                // schedule from now until three hours ahead
                programmes = FaceList.buildSchedule(pair1, fresh, now, 10800000L + now, (Map) this.stale.getValue());
            }

            pair.add(new Pair(pair1, programmes));
        }

        // sortedWith is stable, so channels of equal rank keep their order from items.
        return CollectionsKt.sortedWith((List) pair, new SortComparator(0));
    }
}
