/*
 * Wraps the azan activity's content in composition locals for language and layout direction, then
 * hands the drawing to AzanBody. The captured Language is provided through
 * AppLocals.LocalLanguage, which LocalizedText.select reads. The direction is derived from the
 * same value, so text choice and layout follow one setting. The other nine captured values go to
 * AzanBody unchanged.
 */
package app.settings;

import app.quran.Bookmark;
import app.quran.Importance;
import app.quran.NamazProgress;
import androidx.compose.ui.platform.CompositionLocalsKt;
import com.iqraquran.app.ui.AzanActivity;
import androidx.compose.runtime.internal.ComposableLambda;
import app.compose.RuntimeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidedValue;

public final class AzanContent implements Function2<Object, Object, Object> {
    public final Language language;
    public final boolean autoClose;
    public final AzanActivity activity;
    public final ThemePalette palette;
    public final Bookmark bookmark;
    public final String title;
    public final int index;
    public final boolean flag;
    public final NamazProgress namazSettings;
    public final Importance importance;

    public AzanContent(Language language, boolean autoClose, AzanActivity activity, ThemePalette palette, Bookmark bookmark, String title, int index, boolean flag, NamazProgress namazSettings, Importance importance) {
        this.language = language;
        this.autoClose = autoClose;
        this.activity = activity;
        this.palette = palette;
        this.bookmark = bookmark;
        this.title = title;
        this.index = index;
        this.flag = flag;
        this.namazSettings = namazSettings;
        this.importance = importance;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Language language = this.language;
        boolean autoClose = this.autoClose;
        AzanActivity activity = this.activity;
        ThemePalette palette = this.palette;
        Bookmark bookmark = this.bookmark;
        String title = this.title;
        int index = this.index;
        boolean flag = this.flag;
        NamazProgress namazSettings = this.namazSettings;
        Importance importance = this.importance;

        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;

        ThemePalette palet = AzanActivity.palette;

        // The same skip test as in AzanBody: the providers and body are rebuilt unless changed & 3
        // equals 2 and the composer may skip.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            ProvidedValue languageProvider = AppLocals.LocalLanguage.provides(language);
            // Urdu lays the screen out right-to-left
            LayoutDirection dir = language == Language.Ur ? LayoutDirection.Rtl : LayoutDirection.Ltr;
            // The direction goes into Compose's LocalLayoutDirection, so descendants that lay out
            // by direction mirror for Ur, and En gets Ltr.
            ProvidedValue directionProvider = CompositionLocalsKt.getLocalLayoutDirection().provides(dir);

            // Both values go into one CompositionLocalProvider call, so the body reads the
            // language and the direction in the same composition pass.
            ProvidedValue[] providers = new ProvidedValue[]{languageProvider, directionProvider};
            Function2 body = new AzanBody(autoClose, activity, palette, bookmark, title, index, flag, namazSettings, importance);
            // A new AzanBody is built on each invoke and registered under a fixed key before it
            // becomes the provider's content.
            ComposableLambda lambda = RuntimeCalls.rememberComposableLambda(-1379166390, body, composer);
            CompositionLocalKt.CompositionLocalProvider(providers, (Function2) lambda, composer, 56);
        } else {
            // When skipped, the locals provided earlier and the body drawn earlier stay in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
