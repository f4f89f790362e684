package app.settings;

import java.util.List;

import app.quran.Place;
import app.quran.TranslationLang;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Function0 {
    public final int mode;
    public final Object host;
    public final Object payload;

    public DispatchAction(int $i,Object $onSelect,Object param) {
          mode=$i;
          host = $onSelect;
          payload = param;
        }

    @Override
    public final Object invoke() {
        // host and payload are untyped; their types depend on mode, and a mismatch throws
        // ClassCastException.
        switch(mode){
            case 0:
                ((Function1) host).invoke((Place) payload);
                break;
            case 1:
                final QuranViewModel quranViewModel = (QuranViewModel) host;
                String code = ((TranslationLang) payload).code;
                // Toggle: a code already present goes through t0, an absent one through v0 and
                // then B0 with 3.
                List newList = quranViewModel.getTranslations().contains(code) ?
                        J4.o_2.t0(quranViewModel.getTranslations(), code) : J4.o_2.B0(3, J4.o_2.v0(quranViewModel.getTranslations(), code));
                quranViewModel.translations.setValue(newList);
                // Saves what getTranslations returns after setValue, so the stored list matches
                // the updated state.
                quranViewModel.prefs.saveTranslations(quranViewModel.getTranslations());
                quranViewModel.loadPendingTranslations();
                break;
            default:
                final QuranViewModel quranViewModel1 = (QuranViewModel) host;
                Function0 action = (Function0) payload;
                // The fallback action runs only when popScreen returns false.
                if (!quranViewModel1.popScreen()) {
                    action.invoke();
                }
        }
        return Unit.INSTANCE;
    }
}
