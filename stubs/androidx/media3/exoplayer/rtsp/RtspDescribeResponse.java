// Stand-in for media3's RtspDescribeResponse (not on Maven Central): the answer to DESCRIBE, with its session
// description.
package androidx.media3.exoplayer.rtsp;

public final class RtspDescribeResponse {
    public final RtspHeaders headers;
    public final int status;
    public final SessionDescription sessionDescription;

    public RtspDescribeResponse(RtspHeaders headers, int status, SessionDescription sessionDescription) {
        this.headers = headers;
        this.status = status;
        this.sessionDescription = sessionDescription;
    }
}
