// Stand-in for media3's DecoderReuseEvaluation (not on Maven Central): whether a decoder could be kept when the
// input format changed from one format to another.
package androidx.media3.exoplayer;

import androidx.media3.common.Format;

public final class DecoderReuseEvaluation {
    public final String decoderName;
    public final Format oldFormat;
    public final Format newFormat;

    public DecoderReuseEvaluation(String decoderName, Format oldFormat, Format newFormat) {
        this.decoderName = decoderName;
        this.oldFormat = oldFormat;
        this.newFormat = newFormat;
    }
}
