package app.ui;

import app.feed.Channel;
import java.util.Map;

/**
 * Loads one channel's schedule for a twelve-hour window that starts at the current clockState
 * value.
 */
public final class WeekScheduleLoaderTask extends O4.j_2 implements X4.e_2 {
    public final Channel channel;
    public final Map<String, ScheduleResult> cache;
    public final Q.W_2 clockState;

    public WeekScheduleLoaderTask(Channel channel, Map cache, Q.W_2 clockState, M4.c_2 continuation) {
        super(2, continuation);
        this.channel = channel;
        this.cache = cache;
        this.clockState = clockState;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new WeekScheduleLoaderTask(this.channel, this.cache, this.clockState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WeekScheduleLoaderTask) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        // 43200000 ms is 12 × 3,600,000, twice ScheduleWindowLoader's span. clockState is read
        // separately for the start and the end.
        t0.c_2.C(obj);
        // Twelve-hour window starting at the current clock value.
        return FooterContentWrapper.loadSchedule(channel, cache, ((Number) clockState.getValue()).longValue(), ((Number) clockState.getValue()).longValue() + 43200000, J4.w_2.k);
    }
}
