/*
 * Draws the azan activity's screen as a Compose content lambda and picks one of two layouts by
 * autoClose. With autoClose it puts ComposeContentLambda inside MaterialCalls.Scaffold and
 * launches a remembered AzanAutoClose effect for the activity. Otherwise it shows
 * AzanSettingsContent wrapped in PaletteColors.provide with the captured palette. The constructor
 * captures every input once, and invoke copies them into locals, so each recomposition reads the
 * same values. AzanContent builds this lambda and runs it inside its language and layout-direction
 * providers.
 */
package app.settings;

import app.quran.Bookmark;
import app.quran.Importance;
import app.quran.NamazProgress;
import app.livetv.ComposeContentLambda;
import app.ui2.AzanSettingsContent;
import com.iqraquran.app.ui.AzanActivity;
import androidx.compose.runtime.internal.ComposableLambda;
import app.compose.MaterialCalls;
import app.compose.RuntimeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class AzanBody implements Function2<Object, Object, Object> {
    public final boolean autoClose;
    public final AzanActivity activity;
    public final ThemePalette palette;
    public final Bookmark bookmark;
    public final String title;
    public final int index;
    public final boolean flag;
    public final NamazProgress namazSettings;
    public final Importance importance;

    public AzanBody(boolean autoClose, AzanActivity activity, ThemePalette palette, Bookmark bookmark, String title, int index, boolean flag, NamazProgress namazSettings, Importance importance) {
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
        Unit unit = Unit.INSTANCE;

        // The body runs unless the low two bits of changed equal 2 and the composer is allowed to
        // skip. For example changed = 6 gives 6 & 3 = 2 and passes false, while changed = 1 passes
        // true and the body runs.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (autoClose) {
                // Each branch opens its own replaceable group with a different key, so when
                // autoClose flips, the stored slots of one layout are replaced rather than reused
                // by the other.
                composer.startReplaceableGroup(-1088724266);
                Function2 body = new ComposeContentLambda(palette, bookmark, title, index, activity);
                ComposableLambda lambda = RuntimeCalls.rememberComposableLambda(1105704633, body, composer);
                MaterialCalls.Scaffold(null, null, null, lambda, composer, 3072, 7);

                // Remembered per activity; recreated when the activity changes
                boolean changedActivity = composer.changed(activity);
                Object rememberedValue = composer.rememberedValue();
                // Empty is what the composer returns before anything has been stored, so the first
                // composition also creates the AzanAutoClose.
                if (changedActivity || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new AzanAutoClose(activity, null);
                    composer.updateRememberedValue(rememberedValue);
                }

                // With the constant key Unit, the effect starts when this group enters composition
                // and later recompositions do not restart it. It is cancelled when the group
                // leaves, for example when autoClose becomes false.
                RuntimeCalls.LaunchedEffect(unit, (Function2) rememberedValue, composer, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-1088176403);
                // Only this branch uses flag, namazSettings and importance, and
                // PaletteColors.provide supplies the captured palette around the settings content.
                Function2 body = new AzanSettingsContent(bookmark, title, flag, namazSettings, index, activity, importance);
                ComposableLambda lambda = RuntimeCalls.rememberComposableLambda(130153812, body, composer);
                PaletteColors.provide(palette, (Function2) lambda, composer, 48);
                composer.endReplaceableGroup();
            }
        } else {
            // Skipping keeps the output of the last run, so neither layout is rebuilt.
            composer.skipToGroupEnd();
        }
        return unit;
    }
}
