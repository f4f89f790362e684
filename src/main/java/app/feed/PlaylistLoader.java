/*
 * Coroutine body that fetches the playlist catalogue through the source's cache, parses it and
 * returns the outcome as a boxed Result. An empty parse and any error thrown during fetch or parse
 * both become a failure value rather than propagating.
 */
package app.feed;

import app.compose.ResultCalls;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import java.util.ArrayList;

public final class PlaylistLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final PlaylistSource source;

    public PlaylistLoader(PlaylistSource playlistSource, Continuation continuation) {
        super(2, continuation);
        this.source = playlistSource;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlaylistSource playlistSource = this.source;
        PlaylistLoader playlistLoader = new PlaylistLoader(playlistSource, continuation);
        // The scope passed to create is kept in result.
        playlistLoader.result = obj;
        return playlistLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaylistLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object outcome;
        // A resumption failure is rethrown here, outside the try below, so it is not turned into a
        // failure value.
        ResultKt.throwOnFailure(obj);
        PlaylistSource playlistSource = this.source;
        try {
            // fetchCached receives a cache key and the catalogue address; parsePlaylists must
            // yield an ArrayList for the cast below, and a zero-size list is treated as an error.
            outcome = PlaylistSource.parsePlaylists(playlistSource.fetchCached("iptv:catalogue", "https://raw.githubusercontent.com/iptv-org/iptv/master/PLAYLISTS.md"));
            if (((ArrayList) outcome).isEmpty()) {
                throw new IllegalArgumentException("No playlists found.");
            }
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        return ResultCalls.boxResult(outcome);
    }
}
