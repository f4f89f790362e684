// Stand-in for media3 (not on Maven Central): a source is the media item it was made for.
package androidx.media3.exoplayer.source;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import java.util.Objects;

public interface MediaSource {
    MediaItem getMediaItem();

    interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }

    /** Names a period of a timeline (by its uid), and the ad in it when it plays one. */
    final class MediaPeriodId {
        public final Object periodUid;
        public final int adGroupIndex;
        public final int adIndexInAdGroup;
        public final long windowSequenceNumber;

        public MediaPeriodId(Object periodUid) {
            this(periodUid, C.INDEX_UNSET, C.INDEX_UNSET, C.INDEX_UNSET);
        }

        public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
            this.windowSequenceNumber = windowSequenceNumber;
        }

        public boolean isAd() {
            return adGroupIndex != C.INDEX_UNSET;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof MediaPeriodId)) return false;
            MediaPeriodId other = (MediaPeriodId) obj;
            return periodUid.equals(other.periodUid)
                    && adGroupIndex == other.adGroupIndex
                    && adIndexInAdGroup == other.adIndexInAdGroup
                    && windowSequenceNumber == other.windowSequenceNumber;
        }

        @Override
        public int hashCode() {
            return Objects.hash(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
        }
    }
}
