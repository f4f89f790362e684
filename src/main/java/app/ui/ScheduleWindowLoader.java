package app.ui;

import app.feed.Channel;
import java.util.Map;

/**
 * Loads one channel's schedule for a window that starts at the current clockState value. Each call
 * to i returns a new loader that holds the same channel, cache and clock state.
 */
public final class ScheduleWindowLoader extends O4.j_2 implements X4.e_2 {
    public final Channel channel;
    public final Q.W_2 scheduleCache;
    public final Q.W_2 clockState;

    public ScheduleWindowLoader(Channel channel, M4.c_2 continuation, Q.W_2 scheduleCache, Q.W_2 clockState) {
        super(2, continuation);
        this.channel = channel;
        this.scheduleCache = scheduleCache;
        this.clockState = clockState;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new ScheduleWindowLoader(this.channel, continuation, this.scheduleCache, this.clockState);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScheduleWindowLoader) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        // 21600000 ms is 6 × 3,600,000. The start and the end each read clockState separately.
        t0.c_2.C(obj);
        // Six-hour window starting at the current clock value.
        return FooterContentWrapper.loadSchedule(channel, (Map) scheduleCache.getValue(), ((Number) clockState.getValue()).longValue(), ((Number) clockState.getValue()).longValue() + 21600000, J4.w_2.k);
    }
}
