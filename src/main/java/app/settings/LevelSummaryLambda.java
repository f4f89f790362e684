package app.settings;

/**
 * Starts a new session from the stored level and the five holders.
 */
public final class LevelSummaryLambda implements X4.a_2 {
    public final Q.b0_2 valueA;
    public final Q.b0_2 valueB;
    public final Q.b0_2 valueC;
    public final Q.b0_2 valueD;
    public final Q.b0_2 valueE;
    public final int level;
    public final QuranViewModel state;

    public LevelSummaryLambda(QuranViewModel quranViewModel, int i, Q.b0_2 first, Q.b0_2 second, Q.b0_2 third, Q.b0_2 fourth, Q.b0_2 fifth) {
        this.state = quranViewModel;
        this.level = i;
        this.valueA = first;
        this.valueB = second;
        this.valueC = third;
        this.valueD = fourth;
        this.valueE = fifth;
    }

    @Override
    public final Object invoke() {
        // h() is called at invoke time, not in the constructor, so the session gets whatever each
        // holder returns then. The last argument is always false.
        this.state.startSession(new HifzSession(this.level, this.valueA.h(), this.valueB.h(), this.valueC.h(), this.valueD.h(), this.valueE.h(), false));
        return I4.n_2.a;
    }
}
