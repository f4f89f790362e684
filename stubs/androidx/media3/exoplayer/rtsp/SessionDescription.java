// Stand-in for media3's SessionDescription (not on Maven Central): an SDP session: its name and origin, its
// session-level attributes and its media descriptions.
package androidx.media3.exoplayer.rtsp;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public final class SessionDescription {
    public static final String ATTR_CONTROL = "control";
    public static final String ATTR_RANGE = "range";

    public final String sessionName;
    public final String origin;
    public final ImmutableMap<String, String> attributes;
    public final ImmutableList<MediaDescription> mediaDescriptionList;

    public SessionDescription(String sessionName, String origin, ImmutableMap<String, String> attributes,
            ImmutableList<MediaDescription> mediaDescriptionList) {
        this.sessionName = sessionName;
        this.origin = origin;
        this.attributes = attributes;
        this.mediaDescriptionList = mediaDescriptionList;
    }
}
