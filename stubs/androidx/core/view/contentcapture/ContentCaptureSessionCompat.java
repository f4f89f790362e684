// Stand-in for androidx.core's ContentCaptureSessionCompat (androidx.core is not on Maven Central): a platform
// content capture session together with the view it belongs to.
package androidx.core.view.contentcapture;

import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

public class ContentCaptureSessionCompat {
    private final ContentCaptureSession mWrappedObj;
    private final View mView;

    private ContentCaptureSessionCompat(ContentCaptureSession contentCaptureSession, View host) {
        mWrappedObj = contentCaptureSession;
        mView = host;
    }

    public static ContentCaptureSessionCompat toContentCaptureSessionCompat(ContentCaptureSession contentCaptureSession, View host) {
        return new ContentCaptureSessionCompat(contentCaptureSession, host);
    }

    public ContentCaptureSession toContentCaptureSession() {
        return mWrappedObj;
    }
}
