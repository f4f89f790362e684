/*
 * Reads its untyped host and payload according to mode: 0 calls host as a Function1 with payload
 * as a Place, 1 toggles a TranslationLang code in a QuranViewModel's translations and then saves
 * and reloads them, and any other mode runs payload as a fallback when popScreen returns false.
 */
package app.settings;

import java.util.List;

import app.quran.Place;
import app.quran.TranslationLang;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Function0 {
    public final int mode;
    public final Object host;
    public final Object payload;

    /**
     * Callers must match the host and payload types to mode; a mismatch only shows up as a
     * ClassCastException when invoke runs.
     */
    public DispatchAction(int $i,Object $onSelect,Object param) {
          mode=$i;
          host = $onSelect;
          payload = param;
        }

    @Override
    public final Object invoke() {
        switch(mode){
            case 0:
                ((Function1) host).invoke((Place) payload);
                break;
            case 1:
                final QuranViewModel quranViewModel = (QuranViewModel) host;
                String code = ((TranslationLang) payload).getCode();
                // Toggle: a code already present is removed (minus), an absent one is added (plus)
                // and the list cut to 3 (take).
                List newList = quranViewModel.getTranslations().contains(code) ?
                        CollectionsKt.minus(quranViewModel.getTranslations(), code) : CollectionsKt.take(CollectionsKt.plus(quranViewModel.getTranslations(), code), 3);
                // With three codes already present, adding a fourth appends it and take(3) drops
                // it again, so the list is unchanged.
                quranViewModel.setTranslations(newList);
                // Saves what getTranslations returns after setTranslations, so the stored list matches
                // the updated state.
                quranViewModel.getPrefs().saveTranslations(quranViewModel.getTranslations());
                // Reload is the last step, after both setTranslations and saveTranslations have
                // run.
                quranViewModel.loadPendingTranslations();
                break;
            default:
                final QuranViewModel quranViewModel1 = (QuranViewModel) host;
                Function0 action = (Function0) payload;
                if (!quranViewModel1.popScreen()) {
                    action.invoke();
                }
        }
        return Unit.INSTANCE;
    }
}
