// Stand-in for media3's RtspSessionTiming (not on Maven Central): a session's start and stop time, from an SDP or
// RTSP "npt" range.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RtspSessionTiming {
    /** From the start, with no known end (live). */
    public static final RtspSessionTiming DEFAULT = new RtspSessionTiming(0, C.TIME_UNSET);

    private static final Pattern NPT_RANGE_PATTERN = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?");

    public final long startTimeMs;
    public final long stopTimeMs;

    private RtspSessionTiming(long startTimeMs, long stopTimeMs) {
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }

    /** Parses "npt=start-[stop]" (seconds, or "now" for the start). */
    public static RtspSessionTiming parseTiming(String sdpRangeAttribute) throws ParserException {
        Matcher matcher = NPT_RANGE_PATTERN.matcher(sdpRangeAttribute);
        if (!matcher.matches()) {
            throw ParserException.createForMalformedManifest(sdpRangeAttribute, null);
        }
        String startTimeString = matcher.group(1);
        long startTimeMs;
        long stopTimeMs = C.TIME_UNSET;
        try {
            startTimeMs = startTimeString.equals("now") ? 0 : (long) (Float.parseFloat(startTimeString) * 1000);
            String stopTimeString = matcher.group(2);
            if (stopTimeString != null) {
                stopTimeMs = (long) (Float.parseFloat(stopTimeString) * 1000);
            }
        } catch (NumberFormatException e) {
            throw ParserException.createForMalformedManifest(sdpRangeAttribute, e);
        }
        if (stopTimeMs != C.TIME_UNSET && stopTimeMs < startTimeMs) {
            throw ParserException.createForMalformedManifest(sdpRangeAttribute, null);
        }
        return new RtspSessionTiming(startTimeMs, stopTimeMs);
    }

    /** The Range header value that starts playback at the given offset. */
    public static String getOffsetStartTimeTiming(long offsetStartTimeMs) {
        return String.format(Locale.US, "npt=%.3f-", offsetStartTimeMs / 1000.0);
    }

    public boolean isLive() {
        return stopTimeMs == C.TIME_UNSET;
    }
}
