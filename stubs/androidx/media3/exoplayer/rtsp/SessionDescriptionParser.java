// Stand-in for media3's SessionDescriptionParser (not on Maven Central): parses an SDP text (RFC 4566) into a
// SessionDescription: version, origin, session name, attributes and media sections.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.ParserException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SessionDescriptionParser {
    private static final Pattern SDP_LINE_PATTERN = Pattern.compile("([a-z])=\\s?(.+)");
    private static final Pattern ATTRIBUTE_PATTERN =
            Pattern.compile("([\\x21\\x23-\\x27\\x2a\\x2b\\x2d\\x2e\\x30-\\x39\\x41-\\x5a\\x5e-\\x7e]+)(?::(.*))?");
    private static final Pattern MEDIA_DESCRIPTION_PATTERN = Pattern.compile("(\\S+)\\s(\\S+)\\s(\\S+)\\s(\\S+)");

    private SessionDescriptionParser() {}

    public static SessionDescription parse(String sdpString) throws ParserException {
        String sessionName = "";
        String origin = "";
        Map<String, String> sessionAttributes = new LinkedHashMap<>();
        ImmutableList.Builder<MediaDescription> media = ImmutableList.builder();
        String[] mediaLine = null;
        Map<String, String> mediaAttributes = null;
        boolean versionSeen = false;

        for (String line : sdpString.split("\\r?\\n")) {
            if (line.isEmpty()) {
                continue;
            }
            Matcher matcher = SDP_LINE_PATTERN.matcher(line);
            if (!matcher.matches()) {
                throw ParserException.createForMalformedManifest("Malformed SDP line: " + line, null);
            }
            String type = matcher.group(1);
            String value = matcher.group(2);
            switch (type) {
                case "v":
                    if (!"0".equals(value)) {
                        throw ParserException.createForMalformedManifest("SDP version " + value + " is not supported.", null);
                    }
                    versionSeen = true;
                    break;
                case "o":
                    origin = value;
                    break;
                case "s":
                    sessionName = value;
                    break;
                case "a":
                    Matcher attribute = ATTRIBUTE_PATTERN.matcher(value);
                    if (!attribute.matches()) {
                        throw ParserException.createForMalformedManifest("Malformed Attribute line: " + line, null);
                    }
                    String attributeValue = attribute.group(2) == null ? "" : attribute.group(2);
                    (mediaAttributes != null ? mediaAttributes : sessionAttributes).put(attribute.group(1), attributeValue);
                    break;
                case "m":
                    if (mediaLine != null) {
                        media.add(mediaDescription(mediaLine, mediaAttributes));
                    }
                    Matcher description = MEDIA_DESCRIPTION_PATTERN.matcher(value);
                    if (!description.matches()) {
                        throw ParserException.createForMalformedManifest("Malformed SDP media description line: " + line, null);
                    }
                    mediaLine = new String[] {description.group(1), description.group(2), description.group(3), description.group(4)};
                    mediaAttributes = new LinkedHashMap<>();
                    break;
                default:
                    break;
            }
        }
        if (mediaLine != null) {
            media.add(mediaDescription(mediaLine, mediaAttributes));
        }
        if (!versionSeen) {
            throw ParserException.createForMalformedManifest("Missing SDP version line.", null);
        }
        return new SessionDescription(sessionName, origin, ImmutableMap.copyOf(sessionAttributes), media.build());
    }

    private static MediaDescription mediaDescription(String[] mediaLine, Map<String, String> attributes) throws ParserException {
        try {
            int port = Integer.parseInt(mediaLine[1].split("/")[0]);
            int payloadType = Integer.parseInt(mediaLine[3]);
            return new MediaDescription(mediaLine[0], port, mediaLine[2], payloadType, ImmutableMap.copyOf(attributes));
        } catch (NumberFormatException e) {
            throw ParserException.createForMalformedManifest("Malformed SDP media description line: " + String.join(" ", mediaLine), e);
        }
    }
}
