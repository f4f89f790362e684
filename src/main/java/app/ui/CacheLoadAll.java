package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Pairs every channel with a programme list, reusing the cached one by url or building one, then
 * sorts the pairs with SortComparator kind 0.
 */
public final class CacheLoadAll extends O4.j_2 implements X4.e_2 {
    public final Map cache;
    public final List items;
    public final Q.W_2 stale;
    public final long now;
    public final Q.W_2 fresh;


    /**
     * state is stored as fresh and state2 as stale. i passes them back in that order, so swapping
     * either place swaps their roles.
     */
    public CacheLoadAll(List<? extends A4.Channel> items, Map map, long now, Q.W_2 state, Q.W_2 state2, M4.c_2 continuation) {
        super(2, continuation);
        this.items = items;
        this.cache = map;
        this.now = now;
        this.fresh = state;
        this.stale = state2;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new CacheLoadAll(this.items, this.cache, this.now, this.fresh, this.stale, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((CacheLoadAll) i((M4.c_2) obj2, obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        Collection<I4.g_2> pair = new ArrayList(J4.p_2.h(this.items));

        for (Object channel : this.items) {
            A4.Channel pair1 = (A4.Channel) channel;
            Object url = pair1.url;
            // A url that is absent and a url mapped to null both lead to a rebuild. A value that
            // is not a List throws ClassCastException.
            Object programmes = (List) cache.get(url);
            if (programmes == null) {
                Q.W_2 state = this.fresh;
                // The two states are read only on a cache miss, once per rebuilt channel.
                Map fresh = (Map) state.getValue();
                long now = this.now;
                // schedule from now until three hours ahead
                programmes = FaceList.buildSchedule(pair1, fresh, now, 10800000L + now, (Map) this.stale.getValue());
            }

            // The channel goes first and the list second, the order SortComparator kind 0 reads
            // them as k and l.
            pair.add(new I4.g_2(pair1, programmes));
        }

        return J4.o_2.z0((List) pair, new SortComparator(0));
    }
}
