/*
 * A coroutine body that downloads the playlist through the cached fetch and parses it as M3U, with
 * null as the second argument. It then filters the channels by the content type that ChannelTexts
 * reports. Anything thrown while fetching, parsing or filtering throws away the partly built list.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Fetches the playlist and keeps the channels that are not live; any failure gives an empty list. */
public final class FetchPlaylist extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final PlaylistSource repo;

    public FetchPlaylist(PlaylistSource repo, Continuation completion) {
        super(2, completion);
        this.repo = repo;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        FetchPlaylist fetch = new FetchPlaylist(repo, completion);
        fetch.result = value;
        return fetch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchPlaylist) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        PlaylistSource repo = this.repo;
        Object outcome;
        try {
            List channels = PlaylistSource.parseM3u(repo.fetchCached("https://tv.example/MTA.m3u", "https://tv.example/MTA.m3u"), null);
            ArrayList kept = new ArrayList();
            // outcome points at the list before it is filled, so the loop adds straight into the
            // value that will be returned.
            outcome = kept;
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                Object item = channels.get(i);
                Channel channel = (Channel) item;
                // Only channels whose content type is not LIVE are kept. For example, a playlist
                // of two live and three other channels returns those three, in playlist order.
                if (ChannelTexts.contentTypeOf(channel) != ContentType.LIVE) {
                    kept.add(item);
                }
            }
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }

        // A failure becomes an empty list, so callers see the same result for a failed fetch and
        // for a playlist with no non-live channels.
        return outcome instanceof Result.Failure ? CollectionsKt.emptyList() : outcome;
    }
}
