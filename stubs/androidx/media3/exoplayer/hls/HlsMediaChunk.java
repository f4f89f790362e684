// Stand-in for media3's HlsMediaChunk (not on Maven Central): a media segment, with the playlist it came from.
package androidx.media3.exoplayer.hls;

import android.net.Uri;

public final class HlsMediaChunk {
    public final Uri playlistUrl;

    public HlsMediaChunk(Uri playlistUrl) {
        this.playlistUrl = playlistUrl;
    }
}
