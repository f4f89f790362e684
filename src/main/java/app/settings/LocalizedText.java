/*
 * Holds a left-to-right and a right-to-left string and picks one from the composition's language.
 */
package app.settings;

import androidx.compose.runtime.Composer;

public final class LocalizedText {
    public final String ltrText;
    public final String rtlText;

    public LocalizedText(String ltrText, String rtlText) {
        this.ltrText = ltrText;
        this.rtlText = rtlText;
    }

    public final String select(Composer composer) {
        // Any value other than Ur, including En, returns ltrText.
        Object language = composer.consume(AppLocals.LocalLanguage);
        return language == Language.Ur ? rtlText : ltrText;
    }
}
