/*
 * A coroutine body that fetches the literature JSON through the repository's cached fetch and
 * parses it with FeedConfig.parseSources. Errors are caught and become a failure value, and the
 * failure is then mapped to a collection before returning. Each run is a fresh instance made by
 * create.
 */
package app.feed;

import java.util.Collection;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Fetches the literature list; falls back to the default sources when it fails or is empty. */
public final class FetchLiterature extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final PlaylistSource repo;

    public FetchLiterature(PlaylistSource repo, Continuation completion) {
        super(2, completion);
        this.repo = repo;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        FetchLiterature fetch = new FetchLiterature(repo, completion);
        fetch.result = value;
        return fetch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchLiterature) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        PlaylistSource repo = this.repo;
        Object outcome;
        try {
            // The same URL is passed as both arguments to fetchCached.
            outcome = FeedConfig.parseSources(repo.fetchCached("https://tv.example/mta/literature.json",
                    "https://tv.example/mta/literature.json"));
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }

        // Worked case: a network error makes outcome a failure, which becomes an empty list and
        // then FeedConfig.DEFAULT_SOURCES. A parsed list of three sources passes through
        // unchanged.
        Collection sources = (Collection) (outcome instanceof Result.Failure ? CollectionsKt.emptyList() : outcome);
        return sources.isEmpty() ? FeedConfig.DEFAULT_SOURCES : sources;
    }
}
