// Stand-in for media3's ProgressiveMediaPeriod (not on Maven Central): keeps the seek map its extractor found and
// the duration and liveness that follow from it.
package androidx.media3.exoplayer.source;

import androidx.media3.common.C;
import androidx.media3.extractor.SeekMap;

public final class ProgressiveMediaPeriod {
    public SeekMap seekMap;
    public long durationUs = C.TIME_UNSET;
    public boolean isLive;

    public void setSeekMapInternal(SeekMap seekMap) {
        this.seekMap = seekMap;
        durationUs = seekMap.getDurationUs();
        isLive = durationUs == C.TIME_UNSET;
    }
}
