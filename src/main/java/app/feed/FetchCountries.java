package app.feed;

import app.core2.ResultUtils;
import concurrency.CoroutineScope;
import coroutines.Continuation;
import functions.Function2;
import runtime.Result;
import runtime.Unit;
import suspending.SuspendLambda2;

/** Fetches and parses the countries list, wrapping the outcome in a {@link Result}. */
public final class FetchCountries extends SuspendLambda2 implements Function2 {
    public Object result;
    public final PlaylistSource repo;

    public FetchCountries(PlaylistSource repo, Continuation completion) {
        super(2, completion);
        this.repo = repo;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        FetchCountries fetch = new FetchCountries(repo, completion);
        fetch.result = value;
        return fetch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchCountries) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if this frame is resumed with a failure.
        ResultUtils.throwOnFailure(value);
        PlaylistSource repo = this.repo;
        Object outcome;
        try {
            // Errors from both the fetch and the parse land in the catch below.
            outcome = JsonParsers.parse(repo.fetch("countries",
                    "https://raw.githubusercontent.com/example-user/example-channels/main/tv/raw/countries_metadata.json"));
        } catch (Throwable e) {
            // The failure is kept, not replaced by a default as the other fetches do.
            outcome = ResultUtils.createFailure(e);
        }

        // Success and failure both come back wrapped, so the caller must check which it got.
        return new Result(outcome);
    }
}
