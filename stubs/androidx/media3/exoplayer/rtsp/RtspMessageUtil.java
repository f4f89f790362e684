// Stand-in for media3's RtspMessageUtil (not on Maven Central): RTSP start lines, method names and numbers, and
// the parsing of the Public, Session and WWW-Authenticate headers and of the user info in an RTSP URI.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;
import androidx.media3.common.ParserException;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RtspMessageUtil {
    public static final long DEFAULT_RTSP_TIMEOUT_MS = 60_000;
    public static final String CRLF = "\r\n";
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");

    private static final String RTSP_VERSION = "RTSP/1.0";
    private static final Pattern SESSION_HEADER_PATTERN = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern WWW_AUTHENTICATION_HEADER_DIGEST_PATTERN = Pattern.compile(
            "Digest realm=\"([^\"\\x00-\\x08\\x0A-\\x1f\\x7f]+)\""
                    + ",\\s?(?:domain=\"(.+)\",\\s?)?"
                    + "nonce=\"([^\"\\x00-\\x08\\x0A-\\x1f\\x7f]+)\""
                    + "(?:,\\s?opaque=\"([^\"\\x00-\\x08\\x0A-\\x1f\\x7f]+)\")?");
    private static final Pattern WWW_AUTHENTICATION_HEADER_BASIC_PATTERN =
            Pattern.compile("Basic realm=\"([^\"\\x00-\\x08\\x0A-\\x1f\\x7f]+)\"");

    /** RTSP methods, numbered as RtspRequest.method holds them. */
    private static final String[] METHOD_NAMES = {
        "", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT",
        "SETUP", "SET_PARAMETER", "TEARDOWN"
    };

    private RtspMessageUtil() {}

    /** A parsed Session header. */
    public static final class RtspSessionHeader {
        public final String sessionId;
        public final long timeoutMs;

        public RtspSessionHeader(String sessionId, long timeoutMs) {
            this.sessionId = sessionId;
            this.timeoutMs = timeoutMs;
        }
    }

    /** The user name and password given in an RTSP URI. */
    public static final class RtspAuthUserInfo {
        public final String username;
        public final String password;

        public RtspAuthUserInfo(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /** The request as message lines: request line, headers, an empty line and the body. */
    public static ImmutableList<String> serializeRequest(RtspRequest request) {
        if (request.headers.get(RtspHeaders.CSEQ) == null) {
            throw new IllegalArgumentException("A request needs a CSeq header");
        }
        ImmutableList.Builder<String> builder = ImmutableList.builder();
        builder.add(String.format(Locale.US, "%s %s %s", toMethodString(request.method), request.uri, RTSP_VERSION));
        ImmutableListMultimap<String, String> headers = request.headers.asMultiMap();
        for (String headerName : headers.keySet()) {
            for (String value : headers.get(headerName)) {
                builder.add(String.format(Locale.US, "%s: %s", headerName, value));
            }
        }
        builder.add("");
        builder.add(request.messageBody);
        return builder.build();
    }

    public static byte[] convertMessageToByteArray(List<String> message) {
        return Joiner.on(CRLF).join(message).getBytes(StandardCharsets.UTF_8);
    }

    /** The URI without its user info ("rtsp://user:pass@host/x" -> "rtsp://host/x"). */
    public static Uri removeUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) {
            return uri;
        }
        String authority = uri.getEncodedAuthority();
        return uri.buildUpon().encodedAuthority(authority.substring(authority.lastIndexOf('@') + 1)).build();
    }

    /** The "user:password" of the URI, or null when it has none. */
    public static RtspAuthUserInfo parseUserInfo(Uri uri) {
        String userInfo = uri.getEncodedUserInfo();
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        int colon = userInfo.indexOf(':');
        return new RtspAuthUserInfo(Uri.decode(userInfo.substring(0, colon)), Uri.decode(userInfo.substring(colon + 1)));
    }

    public static String toMethodString(int method) {
        if (method <= 0 || method >= METHOD_NAMES.length) {
            throw new IllegalStateException();
        }
        return METHOD_NAMES[method];
    }

    public static int parseMethodString(String method) {
        for (int i = 1; i < METHOD_NAMES.length; i++) {
            if (METHOD_NAMES[i].equals(method)) {
                return i;
            }
        }
        throw new IllegalArgumentException();
    }

    /** The methods a Public header lists; none for a missing header. */
    public static ImmutableList<Integer> parsePublicHeader(String publicHeader) {
        if (publicHeader == null) {
            return ImmutableList.of();
        }
        ImmutableList.Builder<Integer> methodListBuilder = ImmutableList.builder();
        for (String method : publicHeader.split(",\\s?")) {
            methodListBuilder.add(parseMethodString(method));
        }
        return methodListBuilder.build();
    }

    /** "id[;timeout=seconds]"; without a timeout the session lasts DEFAULT_RTSP_TIMEOUT_MS. */
    public static RtspSessionHeader parseSessionHeader(String headerValue) throws ParserException {
        Matcher matcher = SESSION_HEADER_PATTERN.matcher(headerValue);
        if (!matcher.matches()) {
            throw ParserException.createForMalformedManifest(headerValue, null);
        }
        long timeoutMs = DEFAULT_RTSP_TIMEOUT_MS;
        String timeoutString = matcher.group(2);
        if (timeoutString != null) {
            try {
                timeoutMs = Integer.parseInt(timeoutString) * 1000L;
            } catch (NumberFormatException e) {
                throw ParserException.createForMalformedManifest(headerValue, e);
            }
        }
        return new RtspSessionHeader(matcher.group(1), timeoutMs);
    }

    public static RtspAuthenticationInfo parseWwwAuthenticateHeader(String headerValue) throws ParserException {
        Matcher matcher = WWW_AUTHENTICATION_HEADER_DIGEST_PATTERN.matcher(headerValue);
        if (matcher.find()) {
            String opaque = matcher.group(4);
            return new RtspAuthenticationInfo(RtspAuthenticationInfo.DIGEST, matcher.group(1), matcher.group(3),
                    opaque == null ? "" : opaque);
        }
        matcher = WWW_AUTHENTICATION_HEADER_BASIC_PATTERN.matcher(headerValue);
        if (matcher.matches()) {
            return new RtspAuthenticationInfo(RtspAuthenticationInfo.BASIC, matcher.group(1), "", "");
        }
        throw ParserException.createForMalformedManifest("Invalid WWW-Authenticate header " + headerValue, null);
    }
}
