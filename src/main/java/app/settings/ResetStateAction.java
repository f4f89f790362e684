/*
 * Maps step to one QuranViewModel change: steps 0 to 3, 5, 6 and 9 pop a screen; 4 clears
 * translations and saves them; 7 and 10 shrink text size by 4, while 8 and 11 grow it by 4; 12
 * sets Language.Ur and 13 sets Language.En; 14 clears the tile colour; any other step copies
 * palette colours into the custom colour settings.
 */
package app.settings;

import java.util.Iterator;
import java.util.Map;

import androidx.compose.ui.graphics.Color;
import app.compose.UiCalls;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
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
        // Several steps repeat the same call, but each case sets outcome to Unit and breaks, so no
        // step falls through to the next.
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
                // Translations are set before saving, so saveTranslations reads back the empty
                // list.
                quranViewModel.setTranslations(EmptyList.INSTANCE);
                quranViewModel.getPrefs().saveTranslations(quranViewModel.getTranslations());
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
                // Steps 7 and 10 pass the same -4, and steps 8 and 11 the same +4.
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
                // A pending palette is used as is; only when none is pending is one built by
                // paletteFor from the current theme and the custom background, text and slot
                // colours.
                ThemePalette it = quranViewModel.getPendingTafsirRequest();
                if (it == null) {
                    unit = Unit.INSTANCE;
                    ThemePalette defaultPalette = ThemePalettes.INSTANCE.getDEFAULT_PALETTE();
                    it = ThemePalettes.INSTANCE.paletteFor(quranViewModel.getTheme(), quranViewModel.getCustomBackground(), quranViewModel.getCustomText(), quranViewModel.getCustomSlotColors());
                }

                // Background and text go to setCustomColors together as boxed Colors; the other
                // seven slots are set one by one below.
                quranViewModel.setCustomColors((Color) UiCalls.boxColor(it.getBackground()), (Color) UiCalls.boxColor(it.getText()));
                // Keys are the slot names card, arabic, accent, highlight, bar, letterCard and
                // letterText, each paired with that palette colour boxed.
                Iterator entries = ((Map) MapsKt.mapOf(new Pair("card", UiCalls.boxColor(it.getCard())), new Pair("arabic", UiCalls.boxColor(it.getArabic())),
                        new Pair("accent", UiCalls.boxColor(it.getAccent())), new Pair("highlight", UiCalls.boxColor(it.getHighlight())),
                        new Pair("bar", UiCalls.boxColor(it.getBar())), new Pair("letterCard", UiCalls.boxColor(it.getLetterCard())),
                        new Pair("letterText", UiCalls.boxColor(it.getLetterText())))).entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    // Each slot gets the packed value unboxed from the stored Color, not the object
                    // held in the map.
                    quranViewModel.setCustomSlotColor((String) entry.getKey(), UiCalls.unboxColor(entry.getValue()));
                }
                outcome = unit;
        }
        // Every branch leaves outcome as Unit, so invoke always returns Unit.
        return outcome;
    }

}
