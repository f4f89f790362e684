// Stand-in for androidx.core's TypefaceCompat (androidx.core is not on Maven Central): builds a Typeface from the
// font file (of the fonts a provider returned) that best matches the style.
package androidx.core.graphics;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import androidx.core.provider.FontsContractCompat.FontInfo;
import java.io.IOException;

public class TypefaceCompat {
    private TypefaceCompat() {}

    public static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontInfo[] fonts, int style) {
        if (fonts.length < 1) {
            return null;
        }
        FontInfo bestFont = findBestInfo(fonts, style);
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(bestFont.getUri(), "r", cancellationSignal)) {
            if (pfd == null) {
                return null;
            }
            return new Typeface.Builder(pfd.getFileDescriptor())
                    .setWeight(bestFont.getWeight())
                    .setItalic(bestFont.isItalic())
                    .build();
        } catch (IOException e) {
            return null;
        }
    }

    /** The font nearest in weight (400 normal, 700 bold), then in slant. */
    private static FontInfo findBestInfo(FontInfo[] fonts, int style) {
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean isTargetItalic = (style & Typeface.ITALIC) != 0;
        FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontInfo font : fonts) {
            int score = Math.abs(font.getWeight() - targetWeight) * 2 + (font.isItalic() == isTargetItalic ? 0 : 1);
            if (best == null || score < bestScore) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }
}
