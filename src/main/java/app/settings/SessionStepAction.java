/*
 * A no-argument callback that gives its captured reciter, surah, view model and flag to
 * QuranAudio.playAyah and returns Unit. Each instance is fixed to one index at construction.
 */
package app.settings;

import app.quran.Reciter;
import app.quran.Surah;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SessionStepAction implements Function0 {
    public final int index;
    public final Surah surah;
    public final QuranViewModel viewModel;
    public final boolean flag;
    public final Reciter reciter;

    public SessionStepAction(int index, Reciter reciter, Surah surah, QuranViewModel viewModel, boolean flag) {
        this.index = index;
        this.surah = surah;
        this.viewModel = viewModel;
        this.flag = flag;
        this.reciter = reciter;
    }

    @Override
    public final Object invoke() {
        // Acts on the following step: an action built with index 2 calls playAyah with 3.
        QuranAudio.playAyah(index + 1, reciter, surah, viewModel, flag);
        return Unit.INSTANCE;
    }
}
