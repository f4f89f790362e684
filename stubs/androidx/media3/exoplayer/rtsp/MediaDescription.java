// Stand-in for media3's MediaDescription (not on Maven Central): one SDP media section ("m=" line and its
// attributes).
package androidx.media3.exoplayer.rtsp;

import com.google.common.collect.ImmutableMap;

public final class MediaDescription {
    public final String mediaType;
    public final int port;
    public final String transportProtocol;
    public final int payloadType;
    public final ImmutableMap<String, String> attributes;

    public MediaDescription(String mediaType, int port, String transportProtocol, int payloadType,
            ImmutableMap<String, String> attributes) {
        this.mediaType = mediaType;
        this.port = port;
        this.transportProtocol = transportProtocol;
        this.payloadType = payloadType;
        this.attributes = attributes;
    }
}
