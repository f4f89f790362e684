package app.settings;

import java.util.Iterator;
import java.util.Map;

import j0.s;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final QuranViewModel host;
    public final int step;

    public ResetStateAction(QuranViewModel $host,int i) {
        this.step=i;
        host=$host;
    }

    @Override
    public final Object invoke() {
        Unit outcome;
        int which = this.step;
        Unit unit = Unit.INSTANCE;
        outcome = unit;
        QuranViewModel quranViewModel = this.host;
        // Steps 0-3, 5, 6 and 9 only pop; 7 and 10 change text size by -4, and 8 and 11 by +4.
        switch(which){
            case 0:
                quranViewModel.popScreen();
            outcome = unit;
        break;
        case 1:
                quranViewModel.popScreen();
            outcome = unit;
        break;
        case 2:
                quranViewModel.popScreen();
            outcome = unit;
        break;
        case 3:
                quranViewModel.popScreen();
            outcome = unit;
        break;
        case 4:
                // Clears all translations, then saves the now-empty list read back from state.
                quranViewModel.translations.setValue(EmptyList.INSTANCE);
                quranViewModel.prefs.saveTranslations(quranViewModel.getTranslations());
            outcome = unit;
        break;
        case 5:
                quranViewModel.popScreen();
            outcome = unit;
        break;
        case 6:
                quranViewModel.popScreen();
            outcome = unit;
        break;
        case 7:
                quranViewModel.adjustTextSize(-4);
            outcome = unit;
        break;
        case 8:
                quranViewModel.adjustTextSize(4);
            outcome = unit;
        break;
        case 9:
                quranViewModel.popScreen();
            outcome = unit;
        break;
        case 10:
                quranViewModel.adjustTextSize(-4);
            outcome = unit;
        break;
        case 11:
                quranViewModel.adjustTextSize(4);
            outcome = unit;
        break;
        case 12:
                quranViewModel.setLanguage(Language.Ur);
            outcome = unit;
        break;
        case 13:
                quranViewModel.setLanguage(Language.En);
            outcome = unit;
        break;
        case 14:
                quranViewModel.setTileColor(null, null);
            outcome = unit;
        break;
        default:
                // Any step above 14 copies a palette into the custom colors: the pending one if
                // set, otherwise one built from the current theme and custom values.
                ThemePalette it = (ThemePalette) quranViewModel.pendingTafsirRequest.getValue();
                if (it == null) {
                    // Reassigns the same value, so outcome is Unit on both paths.
                    unit = Unit.INSTANCE;
                    ThemePalette defaultPalette = ThemePalettes.DEFAULT_PALETTE;
                    it = ThemePalettes.paletteFor((String) quranViewModel.theme.getValue(), ((s) quranViewModel.customBackground.getValue()).a, ((s) quranViewModel.customText.getValue()).a, (Map) quranViewModel.customSlotColors.getValue());
                }

                // Background and text are set first, then each of the seven named slots in turn.
                quranViewModel.setCustomColors(new s(it.background), new s(it.text));
                Iterator entries = ((Map) J4.D_2.G(new Pair("card", new s(it.card)), new Pair("arabic", new s(it.arabic)),
                        new Pair("accent", new s(it.accent)), new Pair("highlight", new s(it.highlight)),
                        new Pair("bar", new s(it.bar)), new Pair("letterCard", new s(it.letterCard)),
                        new Pair("letterText", new s(it.letterText)))).entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    // Each slot gets a new s built from the stored value's a, not the object held
                    // in the map.
                    quranViewModel.setCustomSlotColor((String) entry.getKey(), new s(((s) entry.getValue()).a));
                }
                outcome = unit;
        }
        return outcome;
    }

}
