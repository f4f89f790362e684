/*
 * Coroutine body that yields the weather video list. It prefers a timestamped copy in
 * ForecastStrings.videoCache, then a fresh download through ForecastStrings.openUrl and readBody,
 * then any older cached copy, and finally an empty list. Only a successful download writes the
 * cache.
 */
package app.ui2;

import app.feed.ForecastStrings;

import java.util.List;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WeatherVideoFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public WeatherVideoFetcher(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WeatherVideoFetcher(2, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((WeatherVideoFetcher) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        List list = ForecastStrings.places;
        Pair cached = ForecastStrings.videoCache;
        List fallback = null;
        if (cached != null) {
            // A cached list is reused for up to 30 minutes
            if (System.currentTimeMillis() - ((Number) cached.getFirst()).longValue() >= 1800000L) {
                cached = null;
            }
            if (cached != null) {
                return (List) cached.getSecond();
            }
        }
        Object result;
        // Any Throwable from opening or reading becomes a Result failure, which the next line
        // turns into null, the same as a null body.
        try {
            result = ForecastStrings.readBody(ForecastStrings.openUrl("https://media.host.example/weather/videos.json"));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        List fetched = (List) (result instanceof Result.Failure ? null : result);
        if (fetched == null) {
            // On failure, an expired cached list is still returned. The empty list is used only when
            // nothing was ever cached.
            Pair previous = ForecastStrings.videoCache;
            if (previous != null) {
                fallback = (List) previous.getSecond();
            }
            if (fallback == null) {
                fetched = CollectionsKt.emptyList();
            } else {
                fetched = fallback;
            }
        } else {
            Long now = System.currentTimeMillis();
            // A successful fetch is stored with the current time, even when the list is empty. The
            // fallback path leaves the cache and its timestamp as they were, so the next call
            // tries the download again.
            ForecastStrings.videoCache = new Pair(now, fetched);
        }
        return fetched;
    }
}
