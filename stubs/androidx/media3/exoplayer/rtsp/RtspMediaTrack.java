// Stand-in for media3's RtspMediaTrack (not on Maven Central): a media section of the session and the URI its
// SETUP goes to.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

public final class RtspMediaTrack {
    public final MediaDescription mediaDescription;
    public final Uri uri;

    public RtspMediaTrack(MediaDescription mediaDescription, Uri sessionUri) {
        this.mediaDescription = mediaDescription;
        this.uri = extractTrackUri(mediaDescription.attributes.get(SessionDescription.ATTR_CONTROL), sessionUri);
    }

    /** An absolute control URI as it is, "*" (or none) for the session URI, else the control path under it. */
    private static Uri extractTrackUri(String controlAttributeString, Uri sessionUri) {
        if (controlAttributeString == null || controlAttributeString.equals("*")) {
            return sessionUri;
        }
        Uri controlAttributeUri = Uri.parse(controlAttributeString);
        if (controlAttributeUri.isAbsolute()) {
            return controlAttributeUri;
        }
        return sessionUri.buildUpon().appendEncodedPath(controlAttributeString).build();
    }
}
