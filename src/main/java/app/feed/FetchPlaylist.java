package app.feed;

import java.util.ArrayList;

import app.core2.ResultUtils;
import collections.EmptyList;
import concurrency.CoroutineScope;
import coroutines.Continuation;
import functions.Function2;
import runtime.Failure;
import runtime.Unit;
import suspending.SuspendLambda2;

/** Fetches the playlist and keeps the channels that are not live; any failure gives an empty list. */
public final class FetchPlaylist extends SuspendLambda2 implements Function2 {
    public Object result;
    public final PlaylistSource repo;

    public FetchPlaylist(PlaylistSource repo, Continuation completion) {
        super(2, completion);
        this.repo = repo;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        FetchPlaylist fetch = new FetchPlaylist(repo, completion);
        fetch.result = value;
        return fetch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchPlaylist) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if this frame is resumed with a failure.
        ResultUtils.throwOnFailure(value);
        PlaylistSource repo = this.repo;
        Object outcome;
        try {
            ArrayList channels = Playlists.parse(repo.fetch("https://tv.example/MTA.m3u", "https://tv.example/MTA.m3u"));
            ArrayList kept = new ArrayList();
            // If anything throws during the loop, the catch replaces this partial list with a
            // failure.
            outcome = kept;
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                Object item = channels.get(i);
                // Each item must be a Channel; one bad item fails the whole list.
                Channel channel = (Channel) item;
                // Keeps every channel whose kind is not LIVE.
                if (ChannelKinds.kindOf(channel) != ChannelKind.LIVE) {
                    kept.add(item);
                }
            }
        } catch (Throwable e) {
            outcome = ResultUtils.createFailure(e);
        }

        // A failure gives an empty list, not an error.
        return outcome instanceof Failure ? EmptyList.INSTANCE : outcome;
    }
}
