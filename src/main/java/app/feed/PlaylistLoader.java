package app.feed;

import java.util.ArrayList;

public final class PlaylistLoader extends O4.j_2 implements X4.e_2 {
    public Object result;
    public final PlaylistSource source;

    public PlaylistLoader(PlaylistSource playlistSource, M4.c_2 continuation) {
        super(2, continuation);
        this.source = playlistSource;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        PlaylistSource playlistSource = this.source;
        PlaylistLoader playlistLoader = new PlaylistLoader(playlistSource, continuation);
        playlistLoader.result = obj;
        return playlistLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaylistLoader) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        Object outcome;
        t0.c_2.C(obj);
        PlaylistSource playlistSource = this.source;
        try {
            // The catalogue text is fetched through the source's cache under the key
            // "iptv:catalogue", then parsed into a list of playlists.
            outcome = BrowserActivity.parsePlaylists(playlistSource.fetchCached("iptv:catalogue", "https://raw.githubusercontent.com/iptv-org/iptv/master/PLAYLISTS.md"));
            // An empty parse result counts as a failure, so callers never get an empty list back
            // as a success.
            if (((ArrayList) outcome).isEmpty()) {
                throw new IllegalArgumentException("No playlists found.");
            }
        } catch (Throwable th) {
            // Any failure, including the empty-list one above, becomes the returned outcome
            // instead of propagating.
            outcome = t0.c_2.m(th);
        }
        return new I4.j_2(outcome);
    }
}
