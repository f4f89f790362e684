/*
 * A no-argument callback that applies the captured reciter to the view model in one of three ways
 * chosen by kind, then returns Unit.
 */
package app.settings;

import app.quran.Reciter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SessionActions implements Function0 {
    public final int kind;
    public final QuranViewModel viewModel;
    public final Reciter reciter;

    public SessionActions(QuranViewModel viewModel, Reciter reciter, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.reciter = reciter;
    }

    @Override
    public final Object invoke() {
        // Kind 0 resets the playback from getPlayback() and then sets the reciter. Kind 1 changes
        // only the kids reciter. Any other kind sets the reciter without the reset.
        switch (kind) {
            case 0: {
                QuranViewModel viewModel = this.viewModel;
                viewModel.getPlayback().reset();
                viewModel.setReciter(reciter);
                break;
            }
            case 1: {
                this.viewModel.setKidsReciter(reciter);
                break;
            }
            default: {
                this.viewModel.setReciter(reciter);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
