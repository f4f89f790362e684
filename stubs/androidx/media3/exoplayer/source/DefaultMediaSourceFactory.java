// Stand-in for media3 (not on Maven Central).
package androidx.media3.exoplayer.source;

import android.content.Context;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    public DefaultMediaSourceFactory(Context context) {}

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {}

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        // Unlike media3's factory, which builds a source that loads media, this one only hands
        // back the item.
        return () -> mediaItem;
    }
}
