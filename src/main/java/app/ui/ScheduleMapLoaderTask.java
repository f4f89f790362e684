package app.ui;

import app.feed.Channel;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each visible channel's url to its six-hour schedule, with every window starting at
 * windowStart.
 */
public final class ScheduleMapLoaderTask extends O4.j_2 implements X4.e_2 {
    public Object scope;
    public final List visibleChannels;
    public final Map<String, ScheduleResult> scheduleCache;
    public final long windowStart;

    public ScheduleMapLoaderTask(List visibleChannels, Map scheduleCache, long windowStart, M4.c_2 continuation) {
        super(2, continuation);
        this.visibleChannels = visibleChannels;
        this.scheduleCache = scheduleCache;
        this.windowStart = windowStart;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        ScheduleMapLoaderTask scheduleMapLoaderTask = new ScheduleMapLoaderTask(this.visibleChannels, this.scheduleCache, this.windowStart, continuation);
        // Keeps the obj passed to i so that k can read it as the scope.
        scheduleMapLoaderTask.scope = obj;
        return scheduleMapLoaderTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScheduleMapLoaderTask) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        Object result;
        h5.w_2 coroutineScope = (h5.w_2) this.scope;
        t0.c_2.C(obj);
        Map map = this.scheduleCache;
        long start = this.windowStart;
        List list = this.visibleChannels;
        int expectedSize = J4.D_2.E(J4.p_2.h(list));
        // The initial capacity is never below 16.
        LinkedHashMap linkedHashMap = new LinkedHashMap(expectedSize < 16 ? 16 : expectedSize);
        // Every channel gets an entry, even when its load throws. When two channels share a url,
        // the later result overwrites the earlier one but keeps the first insertion position.
        for (Object item : list) {
            String url = ((Channel) item).url;
            J4.w_2 empty = J4.w_2.k;
            try {
                // Six-hour window per channel.
                result = FooterContentWrapper.loadSchedule((Channel) item, map, start, start + 21600000, empty);
            } catch (Throwable error) {
                result = t0.c_2.m(error);
            }
            // If the result, from the load or from m(error), is an I4.i_2, J4.v_2.k is stored
            // instead.
            if (result instanceof I4.i_2) {
                result = J4.v_2.k;
            }
            linkedHashMap.put(url, result);
        }
        return linkedHashMap;
    }
}
