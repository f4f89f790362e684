// Stand-in for media3's RtspTrackTiming (not on Maven Central): where each track's RTP stream starts, from the
// RTP-Info header of a PLAY response.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.common.ParserException;
import com.google.common.collect.ImmutableList;

public final class RtspTrackTiming {
    public final long rtpTimestamp;
    public final int sequenceNumber;
    public final Uri uri;

    private RtspTrackTiming(long rtpTimestamp, int sequenceNumber, Uri uri) {
        this.rtpTimestamp = rtpTimestamp;
        this.sequenceNumber = sequenceNumber;
        this.uri = uri;
    }

    /** Parses "url=...;seq=...;rtptime=..." entries separated by commas; relative URLs are resolved against the session. */
    public static ImmutableList<RtspTrackTiming> parseTrackTiming(String rtpInfoString, Uri sessionUri) throws ParserException {
        ImmutableList.Builder<RtspTrackTiming> listBuilder = ImmutableList.builder();
        for (String perTrackTimingString : rtpInfoString.split(",")) {
            long rtpTime = C.TIME_UNSET;
            int sequenceNumber = C.INDEX_UNSET;
            Uri uri = null;
            for (String attributePair : perTrackTimingString.split(";")) {
                int equals = attributePair.indexOf('=');
                if (equals < 0) {
                    throw ParserException.createForMalformedManifest(attributePair, null);
                }
                String attributeName = attributePair.substring(0, equals).trim();
                String attributeValue = attributePair.substring(equals + 1).trim();
                try {
                    switch (attributeName) {
                        case "url":
                            uri = resolveUri(attributeValue, sessionUri);
                            break;
                        case "seq":
                            sequenceNumber = Integer.parseInt(attributeValue);
                            break;
                        case "rtptime":
                            rtpTime = Long.parseLong(attributeValue);
                            break;
                        default:
                            throw ParserException.createForMalformedManifest(attributeName, null);
                    }
                } catch (NumberFormatException e) {
                    throw ParserException.createForMalformedManifest(attributePair, e);
                }
            }
            if (uri == null || uri.getScheme() == null || (sequenceNumber == C.INDEX_UNSET && rtpTime == C.TIME_UNSET)) {
                throw ParserException.createForMalformedManifest(perTrackTimingString, null);
            }
            listBuilder.add(new RtspTrackTiming(rtpTime, sequenceNumber, uri));
        }
        return listBuilder.build();
    }

    private static Uri resolveUri(String urlString, Uri sessionUri) {
        Uri uri = Uri.parse(urlString);
        if (uri.isAbsolute()) {
            return uri;
        }
        Uri withScheme = Uri.parse("rtsp://" + urlString);
        if (withScheme.getHost() != null && withScheme.getHost().equals(sessionUri.getHost())) {
            return withScheme;
        }
        String base = sessionUri.toString();
        return Uri.parse(java.net.URI.create(base.endsWith("/") ? base : base + "/").resolve(urlString).toString());
    }
}
