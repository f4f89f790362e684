// Stand-in for media3 (not on Maven Central): the tracks of the current item, by group.
package androidx.media3.common;

import java.util.Collections;
import java.util.List;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(Collections.emptyList());

    private final List<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = groups;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public boolean isEmpty() {
        return groups.isEmpty();
    }

    public boolean containsType(int trackType) {
        for (Group group : groups) if (group.getType() == trackType) return true;
        return false;
    }

    public static final class Group {
        public final int length;
        private final TrackGroup mediaTrackGroup;
        private final boolean[] trackSelected;

        /**
         * Doesn't check that trackSelected has one entry per track, as media3 does, and takes no
         * support or adaptive flags.
         */
        public Group(TrackGroup mediaTrackGroup, boolean[] trackSelected) {
            this.mediaTrackGroup = mediaTrackGroup;
            this.trackSelected = trackSelected;
            this.length = mediaTrackGroup.length;
        }

        public TrackGroup getMediaTrackGroup() {
            return mediaTrackGroup;
        }

        public int getType() {
            return mediaTrackGroup.type;
        }

        public Format getTrackFormat(int index) {
            return mediaTrackGroup.getFormat(index);
        }

        public boolean isTrackSelected(int index) {
            return trackSelected[index];
        }

        public boolean isSelected() {
            for (boolean selected : trackSelected) if (selected) return true;
            return false;
        }
    }
}
