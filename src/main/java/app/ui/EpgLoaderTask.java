package app.ui;

/**
 * Fetches one schedule window for regionId and channelPage. Returns an I4.g_2 of regionId and the
 * result, or null when the result is an I4.i_2.
 */
public final class EpgLoaderTask extends O4.j_2 implements X4.e_2 {
    public final String $channelPage;
    public final String $regionId;
    public final long $windowStart;
    public Object scope;

    public EpgLoaderTask(String regionId, String channelPage, long windowStart, M4.c_2 continuation) {
        super(2, continuation);
        this.$regionId = regionId;
        this.$channelPage = channelPage;
        this.$windowStart = windowStart;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        EpgLoaderTask epgLoaderTask = new EpgLoaderTask(this.$regionId, this.$channelPage, this.$windowStart, continuation);
        epgLoaderTask.scope = obj;
        return epgLoaderTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EpgLoaderTask) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        Object fetched;
        h5.w_2 coroutineScope = (h5.w_2) this.scope;
        t0.c_2.C(obj);
        String regionId = this.$regionId;
        String channelPage = this.$channelPage;
        long windowStart = this.$windowStart;
        // Any Throwable is caught and passed to m, so both fetched and failed values go through
        // the I4.i_2 check.
        try {
            // fetch takes windowStart first, which differs from the constructor's argument order.
            fetched = WindowCacheEntry.fetch(windowStart, regionId, channelPage);
        } catch (Throwable error) {
            fetched = t0.c_2.m(error);
        }
        ScheduleResult result = (ScheduleResult) (fetched instanceof I4.i_2 ? null : fetched);
        if (result != null) {
            return new I4.g_2(regionId, result);
        }
        return null;
    }
}
