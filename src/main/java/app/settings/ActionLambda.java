package app.settings;

/**
 * Both modes make the same SessionControls call with K(9), so the mode does not change the output.
 * params is passed through exactly as the constructor received it.
 */
public final class ActionLambda implements X4.e_2 {
    public final int mode;
    public final QuranViewModel state;
    public final HifzSession params;

    public ActionLambda(QuranViewModel quranViewModel, HifzSession hifzSession, int i, int i2) {
        this.mode = i2;
        this.state = quranViewModel;
        this.params = hifzSession;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.mode;
        QuranViewModel quranViewModel = this.state;
        Q.o_2 composerTarget = (Q.o_2) composerArg;
        ((Number) flagsArg).intValue();
        switch (i) {
            case 0:
                Q.o_2 composer = composerTarget;
                int stateKey = Q.b_2.K(9);
                ScreenComposables.SessionControls(quranViewModel, this.params, composer, stateKey);
                break;
            default:
                int stateKey2 = Q.b_2.K(9);
                ScreenComposables.SessionControls(quranViewModel, this.params, composerTarget, stateKey2);
                break;
        }
        return I4.n_2.a;
    }
}
