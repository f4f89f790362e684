// Stand-in for media3's RtspHeaders (not on Maven Central): the headers of an RTSP message, names in their
// standard spelling, each name with its values in order.
package androidx.media3.exoplayer.rtsp;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import java.util.List;
import java.util.Map;

public final class RtspHeaders {
    public static final String ACCEPT = "Accept";
    public static final String AUTHORIZATION = "Authorization";
    public static final String CONTENT_BASE = "Content-Base";
    public static final String CONTENT_LENGTH = "Content-Length";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CSEQ = "CSeq";
    public static final String LOCATION = "Location";
    public static final String PUBLIC = "Public";
    public static final String RANGE = "Range";
    public static final String RTP_INFO = "RTP-Info";
    public static final String SESSION = "Session";
    public static final String TRANSPORT = "Transport";
    public static final String USER_AGENT = "User-Agent";
    public static final String WWW_AUTHENTICATE = "WWW-Authenticate";

    /**
     * Only these fourteen names are put into standard spelling, while the media3 class also knows
     * many more, such as Cache-Control or Scale; any other name stays as written, so looking it up
     * in different letter case finds nothing.
     */
    private static final String[] STANDARD_NAMES = {
        ACCEPT, AUTHORIZATION, CONTENT_BASE, CONTENT_LENGTH, CONTENT_TYPE, CSEQ, LOCATION, PUBLIC, RANGE, RTP_INFO,
        SESSION, TRANSPORT, USER_AGENT, WWW_AUTHENTICATE
    };

    public final ImmutableListMultimap<String, String> namesAndValues;

    private RtspHeaders(Builder builder) {
        namesAndValues = builder.namesAndValuesBuilder.build();
    }

    public ImmutableListMultimap<String, String> asMultiMap() {
        return namesAndValues;
    }

    /** The last value of the header, or null when there is none. */
    public String get(String headerName) {
        ImmutableList<String> values = values(headerName);
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    public ImmutableList<String> values(String headerName) {
        return namesAndValues.get(convertToStandardHeaderName(headerName));
    }

    private static String convertToStandardHeaderName(String messageHeaderName) {
        for (String name : STANDARD_NAMES) {
            if (name.equalsIgnoreCase(messageHeaderName)) {
                return name;
            }
        }
        return messageHeaderName;
    }

    public static final class Builder {
        private final ImmutableListMultimap.Builder<String, String> namesAndValuesBuilder = new ImmutableListMultimap.Builder<>();

        public Builder() {}

        /** Starts with the headers every request carries: User-Agent, CSeq and (in a session) Session. */
        public Builder(String userAgent, String sessionId, int cSeq) {
            this();
            add(USER_AGENT, userAgent);
            add(CSEQ, String.valueOf(cSeq));
            if (sessionId != null) {
                add(SESSION, sessionId);
            }
        }

        public Builder add(String headerName, String headerValue) {
            namesAndValuesBuilder.put(convertToStandardHeaderName(headerName.trim()), headerValue.trim());
            return this;
        }

        /** Adds header lines of the form "Name: value". */
        public Builder addAll(List<String> headers) {
            for (String header : headers) {
                int colon = header.indexOf(':');
                if (colon < 0) {
                    throw new IllegalArgumentException(header);
                }
                add(header.substring(0, colon), header.substring(colon + 1));
            }
            return this;
        }

        public Builder addAll(Map<String, String> headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                add(header.getKey(), header.getValue());
            }
            return this;
        }

        public RtspHeaders build() {
            return new RtspHeaders(this);
        }
    }
}
