package app.ui;

import app.settings.PrayerTimeScreens;
import app.settings.SettingsWidgets;
import app.ui2.LiveTvUiKt;
import app.ui2.ThemeManager;

/**
 * Shows text in one of several ways chosen by kind. Any kind other than 0 to 4 shows it as a
 * caption.
 */
public final class TextLambda implements X4.e_2 {
    public final String text;
    public final int kind;

    /**
     * tag is not stored, so this constructor and the two-argument one are interchangeable.
     */
    public TextLambda(int tag, int kind, String text1) {
        text = text1;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch(kind) {
            case 0: {
                final Q.o_2 composer = (Q.o_2) first;
                final int intValue = (Integer) second;
                // Draws only when R returns true for the low two bits of second. Otherwise it
                // calls U.
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    // A fixed symbol and a space are prefixed, so an empty text still shows the
                    // symbol. The fourth argument is read from the current theme at draw time, not
                    // from this object.
                    TvScreensKt.GuideLabel("\ud83d\udd4c ".concat(text), true, 0, ThemeManager.currentTheme().startThemeState, composer, 48, 4);
                } else {
                    composer.U();
                }
                return I4.n_2.a;
            }
            case 1: {
                final Q.o_2 composer2 = (Q.o_2) first;
                ((Integer) second).intValue();
                final String text = this.text;
                final int changed = Q.b_2.K(1);
                LiveTvUiKt.InitialsBadge(text, composer2, changed);
                return I4.n_2.a;
            }
            case 2: {
                final Q.o_2 composer3 = (Q.o_2) first;
                final int intValue3 = (Integer) second;
                if (composer3.R(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // text and the suffix " is Premium" go to S.f.C, and its result is what gets
                    // shown.
                    M.C1_2.b(S.f.C(text, " is Premium"), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.U();
                }
                return I4.n_2.a;
            }
            case 3: {
                final Q.o_2 composer4 = (Q.o_2) first;
                final int intValue4 = (Integer) second;
                if (composer4.R(intValue4 & 1, (intValue4 & 3) != 2)) {
                    M.C1_2.b(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.U();
                }
                return I4.n_2.a;
            }
            case 4: {
                final Q.o_2 composer5 = (Q.o_2) first;
                ((Integer) second).intValue();
                final String text2 = text;
                final int changed2 = Q.b_2.K(1);
                PrayerTimeScreens.SectionTitle(text2, composer5, changed2);
                return I4.n_2.a;
            }
        }

        final Q.o_2 composer6 = (Q.o_2) first;
        ((Integer) second).intValue();
        final String text3 = text;
        final int changed3 = Q.b_2.K(1);
        SettingsWidgets.Caption(text3, composer6, changed3);
        return I4.n_2.a;
    }

    public TextLambda(int kind, String text1) {
        text = text1;
        this.kind = kind;
    }
}
