package app.settings;

import app.quran.ReviewItem;

/**
 * Both modes render the same ReviewRow with K(1). The row always shows the ReviewItem given at
 * construction.
 */
public final class ModelLambda implements X4.e_2 {
    public final int mode;
    public final QuranViewModel state;
    public final ReviewItem model;

    public ModelLambda(QuranViewModel quranViewModel, ReviewItem reviewItem, int i, int i2) {
        this.mode = i2;
        this.state = quranViewModel;
        this.model = reviewItem;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.mode;
        QuranViewModel quranViewModel = this.state;
        Q.o_2 composerTarget = (Q.o_2) composerArg;
        ((Number) flagsArg).intValue();
        switch (i) {
            case 0:
                int stateKey = Q.b_2.K(1);
                ScreenComposables.ReviewRow(quranViewModel, this.model, composerTarget, stateKey);
                break;
            default:
                int stateKey2 = Q.b_2.K(1);
                ScreenComposables.ReviewRow(quranViewModel, this.model, composerTarget, stateKey2);
                break;
        }
        return I4.n_2.a;
    }
}
