package app.ui2;

import app.core2.ResultUtils;
import app.feed.ForecastStrings;

import java.util.List;

/**
 * Returns the cached video list while it is under 30 minutes old. Otherwise it fetches the list
 * and restamps the cache.
 */
public final class WeatherVideoFetcher extends O4.SuspendLambda implements X4.Function2 {
    public WeatherVideoFetcher(int arity, M4.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final M4.Continuation create(M4.Continuation continuation, Object obj) {
        return new WeatherVideoFetcher(2, continuation);
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        h5.CoroutineScope coroutineScope = (h5.CoroutineScope) obj;
        return ((WeatherVideoFetcher) create((M4.Continuation) obj2, coroutineScope)).invokeSuspend(I4.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        List list = ForecastStrings.videos;
        I4.Pair cached = ForecastStrings.videoCache;
        List fallback = null;
        if (cached != null) {
            // A cached list is reused for up to 30 minutes
            if (System.currentTimeMillis() - ((Number) cached.first).longValue() >= 1800000L) {
                // Only the local copy is dropped. videoCache keeps the old pair for the failure
                // fallback below.
                cached = null;
            }
            if (cached != null) {
                return (List) cached.second;
            }
        }
        Object result;
        try {
            result = ForecastStrings.readBody(ForecastStrings.openUrl("https://media.host.example/weather/videos.json"));
        } catch (Throwable th) {
            result = ResultUtils.failure(th);
        }
        List fetched = (List) (result instanceof I4.Failure ? null : result);
        if (fetched == null) {
            // On failure, an expired cached list is still returned. J4.v_2.k is used only when
            // nothing was ever cached.
            I4.Pair previous = ForecastStrings.videoCache;
            if (previous != null) {
                fallback = (List) previous.second;
            }
            if (fallback == null) {
                fetched = J4.v_2.k;
            } else {
                fetched = fallback;
            }
        } else {
            Long now = System.currentTimeMillis();
            // Only a successful fetch stamps a new time.
            ForecastStrings.videoCache = new I4.Pair(now, fetched);
        }
        return fetched;
    }
}
