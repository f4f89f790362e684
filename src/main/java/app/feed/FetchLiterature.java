package app.feed;

import java.util.Collection;

import app.core2.ResultUtils;
import collections.EmptyList;
import concurrency.CoroutineScope;
import coroutines.Continuation;
import functions.Function2;
import runtime.Failure;
import runtime.Unit;
import suspending.SuspendLambda2;

/** Fetches the literature list; falls back to the default sources when it fails or is empty. */
public final class FetchLiterature extends SuspendLambda2 implements Function2 {
    public Object result;
    public final PlaylistSource repo;

    public FetchLiterature(PlaylistSource repo, Continuation completion) {
        super(2, completion);
        this.repo = repo;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        FetchLiterature fetch = new FetchLiterature(repo, completion);
        fetch.result = value;
        return fetch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchLiterature) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if this frame is resumed with a failure.
        ResultUtils.throwOnFailure(value);
        PlaylistSource repo = this.repo;
        Object outcome;
        try {
            outcome = FeedConfig.parseSources(repo.fetch("https://tv.example/mta/literature.json",
                    "https://tv.example/mta/literature.json"));
        } catch (Throwable e) {
            outcome = ResultUtils.createFailure(e);
        }

        // The cast assumes parseSources returns a Collection.
        Collection sources = (Collection) (outcome instanceof Failure ? EmptyList.INSTANCE : outcome);
        // An empty result and a failure both give the default sources, so callers never get an
        // empty result unless the defaults are empty.
        return sources.isEmpty() ? FeedConfig.DEFAULT_SOURCES : sources;
    }
}
