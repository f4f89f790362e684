/*
 * A no-argument callback that pushes a route for the captured surah onto the view model's screen
 * stack and returns Unit.
 */
package app.settings;

import app.quran.Surah;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetupStateAction implements Function0 {
    public final QuranViewModel viewModel;
    public final boolean hifz;
    public final Surah surah;
    public final boolean kids;

    public SetupStateAction(QuranViewModel viewModel, boolean hifz, Surah surah, boolean kids) {
        this.viewModel = viewModel;
        this.hifz = hifz;
        this.surah = surah;
        this.kids = kids;
    }

    @Override
    public final Object invoke() {
        // With hifz the route is a HifzSetup, and kids is ignored. Otherwise a Read route carries
        // the surah number and the kids flag. For surah 2 with hifz true, this pushes
        // HifzSetup(2).
        LearningRoute route = hifz
                ? new HifzSetup(surah.number)
                : new Read(surah.number, 0, 2, kids);
        viewModel.pushScreen(route);
        return Unit.INSTANCE;
    }
}
