/*
 * Deferred composable call that renders GameComposablesKt.QuizQuestion for the stored QuizData and
 * MutableIntState; kind 0 and every other kind make the same call.
 */
package games;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LayoutLambda implements Function2 {
    public final int kind;
    public final QuizData owner;
    public final MutableIntState state;

    public LayoutLambda(QuizData quizData, MutableIntState state, int flags, int kind) {
        this.kind = kind;
        this.owner = quizData;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The forwarded mask is rebuilt from the constant 49 on every call, so neither changedArg
        // nor any captured value changes it.
        int changed = RecomposeScopeImplKt.updateChangedFlags(49);
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        QuizData quizData = this.owner;
        MutableIntState state = this.state;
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
