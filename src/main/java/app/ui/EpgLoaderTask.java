package app.ui;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Fetches one schedule window for regionId and channelPage. Returns a Pair of regionId and the
 * result, or null when the result is a Result.Failure.
 */
public final class EpgLoaderTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $channelPage;
    public final String $regionId;
    public final long $windowStart;
    public Object scope;

    public EpgLoaderTask(String regionId, String channelPage, long windowStart, Continuation continuation) {
        super(2, continuation);
        this.$regionId = regionId;
        this.$channelPage = channelPage;
        this.$windowStart = windowStart;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EpgLoaderTask epgLoaderTask = new EpgLoaderTask(this.$regionId, this.$channelPage, this.$windowStart, continuation);
        epgLoaderTask.scope = obj;
        return epgLoaderTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EpgLoaderTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object fetched;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        String regionId = this.$regionId;
        String channelPage = this.$channelPage;
        long windowStart = this.$windowStart;
        // Any Throwable is caught and passed to createFailure, so both fetched and failed values go
        // through the Result.Failure check.
        try {
            // fetch takes windowStart first, which differs from the constructor's argument order.
            fetched = WindowCacheEntry.fetch(windowStart, regionId, channelPage);
        } catch (Throwable error) {
            fetched = ResultKt.createFailure(error);
        }
        ScheduleResult result = (ScheduleResult) (fetched instanceof Result.Failure ? null : fetched);
        if (result != null) {
            return new Pair(regionId, result);
        }
        return null;
    }
}
