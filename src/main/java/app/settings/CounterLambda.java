package app.settings;

/**
 * Mode picks which option composable gets the view model and index. Modes 0 and 1 make the same
 * call. The two-argument constructor fixes mode 5, which takes the default branch.
 */
public final class CounterLambda implements X4.e_2 {
    public final int mode;
    public final QuranViewModel state;
    public final int index;

    public CounterLambda(QuranViewModel quranViewModel, int i, int i2, int i3) {
        this.mode = i3;
        this.state = quranViewModel;
        this.index = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.mode;
        QuranViewModel quranViewModel = this.state;
        Q.o_2 composerTarget = (Q.o_2) composerArg;
        ((Number) flagsArg).intValue();
        switch (i) {
            case 0:
                int stateKey = Q.b_2.K(9);
                Q.o_2 composer = composerTarget;
                ScreenComposables.IndexedOption(quranViewModel, this.index, composer, stateKey);
                break;
            case 1:
                int stateKey2 = Q.b_2.K(9);
                Q.o_2 composer2 = composerTarget;
                ScreenComposables.IndexedOption(quranViewModel, this.index, composer2, stateKey2);
                break;
            case 2:
                int stateKey3 = Q.b_2.K(9);
                Q.o_2 composer3 = composerTarget;
                ScreenComposables.CounterOption(quranViewModel, this.index, composer3, stateKey3);
                break;
            case 3:
                int stateKey4 = Q.b_2.K(9);
                Q.o_2 composer4 = composerTarget;
                ScreenComposables.ToggleOption(quranViewModel, this.index, composer4, stateKey4);
                break;
            case 4:
                int stateKey5 = Q.b_2.K(9);
                Q.o_2 composer5 = composerTarget;
                ScreenComposables.SeedOption(quranViewModel, this.index, composer5, stateKey5);
                break;
            default:
                int index = this.index;
                // index | 1 sets the low bit, so index 4 gives 5, 5 stays 5 and 0 gives 1. This is
                // the only branch that does not pass index on to the composable.
                int stateKey6 = Q.b_2.K(index | 1);
                ScreenComposables.ChoiceOption(quranViewModel, composerTarget, stateKey6);
                break;
        }
        return I4.n_2.a;
    }

    public CounterLambda(QuranViewModel quranViewModel, int index) {
        this.mode = 5;
        this.state = quranViewModel;
        this.index = index;
    }
}
