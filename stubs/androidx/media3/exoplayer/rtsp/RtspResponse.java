// Stand-in for media3's RtspResponse (not on Maven Central): an RTSP response.
package androidx.media3.exoplayer.rtsp;

public final class RtspResponse {
    public final int status;
    public final RtspHeaders headers;
    public final String messageBody;

    public RtspResponse(int status, RtspHeaders headers, String messageBody) {
        this.status = status;
        this.headers = headers;
        this.messageBody = messageBody;
    }
}
