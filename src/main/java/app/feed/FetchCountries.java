/*
 * A coroutine body that reads the countries metadata through PlaylistSource.fetchCached, under the
 * key countries, and parses it with parseCountries. The parsed value, or the caught failure, is
 * boxed by ResultCalls.boxResult. Each run is a fresh instance from create that keeps the same
 * repository.
 */
package app.feed;

import app.compose.ResultCalls;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

/** Fetches and parses the countries list, wrapping the outcome in a {@link Result}. */
public final class FetchCountries extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final PlaylistSource repo;

    public FetchCountries(PlaylistSource repo, Continuation completion) {
        super(2, completion);
        this.repo = repo;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        FetchCountries fetch = new FetchCountries(repo, completion);
        fetch.result = value;
        return fetch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a new instance bound to the given continuation and starts it with Unit as the
        // resume value.
        return ((FetchCountries) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the coroutine was resumed with a failure; on a first start the value is
        // Unit, so this check passes.
        ResultKt.throwOnFailure(value);
        PlaylistSource repo = this.repo;
        Object outcome;
        try {
            outcome = repo.parseCountries(repo.fetchCached("countries",
                    "https://raw.githubusercontent.com/example-user/example-channels/main/tv/raw/countries_metadata.json"));
        } catch (Throwable e) {
            // Any fetch or parse error becomes a Result failure value instead of propagating.
            outcome = ResultKt.createFailure(e);
        }

        return ResultCalls.boxResult(outcome);
    }
}
