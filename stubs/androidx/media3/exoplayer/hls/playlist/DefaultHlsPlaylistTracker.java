// Stand-in for media3's DefaultHlsPlaylistTracker (not on Maven Central): one bundle per media playlist URL, each
// keeping when its playlist may be loaded next. It fetches nothing: a load is only recorded as started.
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.HashMap;
import java.util.List;

public final class DefaultHlsPlaylistTracker {
    public final HashMap<Uri, MediaPlaylistBundle> playlistBundles = new HashMap<>();
    private final Handler playlistRefreshHandler;

    public DefaultHlsPlaylistTracker() {
        Looper looper = Looper.myLooper();
        playlistRefreshHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void createBundles(List<Uri> urls) {
        for (Uri url : urls) {
            playlistBundles.put(url, new MediaPlaylistBundle(url));
        }
    }

    /** One media playlist and its loading state. */
    public final class MediaPlaylistBundle {
        public final Uri playlistUrl;
        public boolean loadPending;
        public long earliestNextLoadTimeMs;
        /** The URI of the last load started. */
        public Uri loadingPlaylistUri;

        public MediaPlaylistBundle(Uri playlistUrl) {
            this.playlistUrl = playlistUrl;
        }

        /** Loads the playlist now, or once the earliest next load time has come. */
        public void loadPlaylist(boolean allowDeliveryDirectives) {
            if (loadPending) {
                return;
            }
            long nowMs = SystemClock.elapsedRealtime();
            if (nowMs < earliestNextLoadTimeMs) {
                loadPending = true;
                playlistRefreshHandler.postDelayed(() -> {
                    loadPending = false;
                    loadPlaylistImmediately(playlistUrl);
                }, earliestNextLoadTimeMs - nowMs);
            } else {
                loadPlaylistImmediately(playlistUrl);
            }
        }

        public void loadPlaylistImmediately(Uri playlistRequestUri) {
            loadingPlaylistUri = playlistRequestUri;
        }
    }
}
