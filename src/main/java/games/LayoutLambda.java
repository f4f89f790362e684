package games;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * flags is not stored; both kind branches call QuizQuestion with a fixed changed value derived
 * from 49.
 */
public final class LayoutLambda implements Function2 {
    public final int kind;
    public final QuizData owner;
    public final Q.b0_2 state;

    public LayoutLambda(QuizData quizData, Q.b0_2 state, int flags, int kind) {
        this.kind = kind;
        this.owner = quizData;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = Q.b_2.K(49);
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        QuizData quizData = this.owner;
        Q.b0_2 state = this.state;
        switch (this.kind) {
            case 0:
                GameComposablesKt.QuizQuestion(quizData, state, composer, changed);
                break;
            default:
                GameComposablesKt.QuizQuestion(quizData, state, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
