package app.settings;

import app.quran.Bookmark;
import app.quran.Importance;
import app.quran.NamazSettings;
import app.livetv.ComposeContentLambda;
import app.ui2.AzanSettingsContent;
import com.iqraquran.app.ui.AzanActivity;
import composable.ComposableLambda2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import material.ScaffoldKt;
import runtime.ComposeStateKt;
import runtime.Composer;
import runtime.ComposerCompanion;

/**
 * Chooses between two screens: with autoClose, a scaffolded display plus an effect tied to the
 * activity; otherwise the settings content with the palette applied.
 */
public final class AzanBody implements Function2 {
    public final boolean autoClose;
    public final AzanActivity activity;
    public final ThemePalette palette;
    public final Bookmark bookmark;
    public final String title;
    public final int index;
    public final boolean flag;
    public final NamazSettings namazSettings;
    public final Importance importance;

    public AzanBody(boolean autoClose, AzanActivity activity, ThemePalette palette, Bookmark bookmark, String title, int index, boolean flag, NamazSettings namazSettings, Importance importance) {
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
        NamazSettings namazSettings = this.namazSettings;
        Importance importance = this.importance;

        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;

        ThemePalette palet = AzanActivity.PALETTE;
        Unit unit = Unit.INSTANCE;

        // Same rule as the parent: runs when bit 0 is set or the two low bits are not 2, and skips
        // otherwise.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            if (autoClose) {
                // Each branch has its own replaceable group with a distinct key, so toggling
                // autoClose drops the other branch's state rather than reusing it.
                composer.startReplaceableGroup(-1088724266);
                Function2 body = new ComposeContentLambda(palette, bookmark, title, index, activity);
                ComposableLambda2 lambda = ComposableLambda2.composableLambda(1105704633, body, composer);
                ScaffoldKt.Scaffold(null, null, null, lambda, composer, 3072, 7);

                // Remembered per activity; recreated when the activity changes
                boolean changedActivity = composer.changed(activity);
                Object rememberedValue = composer.rememberedValue();
                // Empty marks the first composition, when nothing has been remembered yet.
                if (changedActivity || rememberedValue == ComposerCompanion.Empty) {
                    rememberedValue = new AzanAutoClose(activity, null);
                    composer.updateRememberedValue(rememberedValue);
                }

                ComposeStateKt.sideEffect(composer, (Function2) rememberedValue, unit);
                // Must close the group started above on this path, or the group structure becomes
                // unbalanced.
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-1088176403);
                Function2 body = new AzanSettingsContent(bookmark, title, flag, namazSettings, index, activity, importance);
                ComposableLambda2 lambda = ComposableLambda2.composableLambda(130153812, body, composer);
                // Only the settings branch gets its colors through PaletteColors; the auto-close
                // branch hands palette straight to its content.
                PaletteColors.provide(palette, lambda, composer, 48);
                composer.endReplaceableGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return unit;
    }
}
