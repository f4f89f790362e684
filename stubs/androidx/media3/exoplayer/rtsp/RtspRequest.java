// Stand-in for media3's RtspRequest (not on Maven Central): an RTSP request (method as RtspMessageUtil numbers it).
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

public final class RtspRequest {
    public final Uri uri;
    public final int method;
    public final RtspHeaders headers;
    public final String messageBody;

    public RtspRequest(Uri uri, int method, RtspHeaders headers, String messageBody) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.messageBody = messageBody;
    }
}
