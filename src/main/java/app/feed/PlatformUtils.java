/*
 * Static one-line wrappers over Android and Java calls. They cover map defaults, media crypto
 * patterns, locale lists and spans, a system pointer icon, the display locale and editor hint
 * locales.
 */
package app.feed;

import android.content.Context;
import android.media.MediaCodec;
import android.os.LocaleList;
import android.text.style.LocaleSpan;
import android.view.PointerIcon;
import android.view.inputmethod.EditorInfo;

import java.util.HashMap;
import java.util.Locale;

public abstract class PlatformUtils {

    public static void putDefault(String key, String value, HashMap map) {
        // Keeps any existing value; only a key that is absent, or mapped to null, receives the new
        // value.
        map.putIfAbsent(key, value);
    }

    public static MediaCodec.CryptoInfo.Pattern newEmptyCryptoPattern() {
        // A pattern with zero encrypted blocks and zero skipped blocks.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static MediaCodec.CryptoInfo.Pattern newCryptoPattern(int encrypt, int skip) {
        return new MediaCodec.CryptoInfo.Pattern(encrypt, skip);
    }

    public static LocaleList newLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static LocaleSpan newLocaleSpan(LocaleList list) {
        return new LocaleSpan(list);
    }

    public static PointerIcon getSystemPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, 1000);
    }

    public static Locale getDisplayLocale() {
        // Uses the display category, which can differ from the locale used for formatting.
        return Locale.getDefault(Locale.Category.DISPLAY);
    }

    public static void setHintLocales(EditorInfo info, LocaleList locales) {
        info.hintLocales = locales;
    }

    public static void clearHintLocales(EditorInfo info) {
        // Setting null removes any hint locales that setHintLocales applied earlier.
        info.hintLocales = null;
    }

    public static void doNothing() {
    }

}
