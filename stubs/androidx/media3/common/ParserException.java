// Stand-in for media3's ParserException (not on Maven Central): media or manifest data that could not be parsed.
package androidx.media3.common;

import java.io.IOException;

public class ParserException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    protected ParserException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    public static ParserException createForMalformedManifest(String message, Throwable cause) {
        return new ParserException(message, cause, true, C.DATA_TYPE_MANIFEST);
    }
}
