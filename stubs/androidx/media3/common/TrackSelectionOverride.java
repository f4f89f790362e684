// Stand-in for media3 (not on Maven Central): forces the given tracks of a group.
package androidx.media3.common;

import java.util.List;

public final class TrackSelectionOverride {
    public final TrackGroup mediaTrackGroup;
    public final List<Integer> trackIndices;

    public TrackSelectionOverride(TrackGroup mediaTrackGroup, List<Integer> trackIndices) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = trackIndices;
    }

    public int getType() {
        return mediaTrackGroup.type;
    }
}
