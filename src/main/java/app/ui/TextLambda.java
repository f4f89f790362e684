/*
 * Renders one string in a form chosen by kind. Case 0 shows a GuideLabel with a fixed prefix.
 * Cases 2 and 3 show a text through M.C1_2.b. Cases 1, 4 and the default pass text with
 * updateChangedFlags(1) to a badge, a section title or a caption. Cases 0, 2 and 3 draw only when
 * the composer's check on the bits of second passes, and otherwise skip to the group end; the
 * other cases always call through.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.settings.PrayerTimeScreens;
import app.settings.SettingsWidgets;
import app.ui2.LiveTvUiKt;
import app.ui2.ThemeManager;

public final class TextLambda implements Function2 {
    public final String text;
    public final int kind;

    /**
     * Fills the same two fields as the two-argument constructor below.
     */
    public TextLambda(int tag, int kind, String text1) {
        text = text1;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch(kind) {
            case 0: {
                final Composer composer = (Composer) first;
                final int intValue = (Integer) second;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // A fixed prefix ending in a space is joined before text.
                    // ThemeManager.currentTheme().startThemeState is read at draw time and fills
                    // the parameter ShowLambda calls timeoutMillis. 48 and 4 are passed as the
                    // last two arguments.
                    TvScreensKt.GuideLabel("\ud83d\udd4c ".concat(text), true, 0, ThemeManager.currentTheme().startThemeState, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer) first;
                ((Integer) second).intValue();
                final String text = this.text;
                final int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                LiveTvUiKt.InitialsBadge(text, composer2, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer3 = (Composer) first;
                final int intValue3 = (Integer) second;
                // The low bit is passed before the not-2 test, the reverse of the shouldExecute
                // call in case 0.
                if (composer3.R(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // text and " is Premium" go to S.f.C, and its result becomes the label. Apart
                    // from that label, this call matches case 3 and the Text call in ActionLambda.
                    M.C1_2.b(S.f.C(text, " is Premium"), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.U();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer4 = (Composer) first;
                final int intValue4 = (Integer) second;
                if (composer4.R(intValue4 & 1, (intValue4 & 3) != 2)) {
                    M.C1_2.b(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.U();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer5 = (Composer) first;
                ((Integer) second).intValue();
                final String text2 = text;
                final int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                PrayerTimeScreens.SectionTitle(text2, composer5, changed2);
                return Unit.INSTANCE;
            }
        }

        // Any kind outside 0 to 4 reaches SettingsWidgets.Caption.
        final Composer composer6 = (Composer) first;
        ((Integer) second).intValue();
        final String text3 = text;
        final int changed3 = RecomposeScopeImplKt.updateChangedFlags(1);
        SettingsWidgets.Caption(text3, composer6, changed3);
        return Unit.INSTANCE;
    }

    public TextLambda(int kind, String text1) {
        text = text1;
        this.kind = kind;
    }
}
