package app.settings;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts a new session from the stored level and the five holders.
 */
public final class LevelSummaryLambda implements Function0 {
    public final MutableIntState valueA;
    public final MutableIntState valueB;
    public final MutableIntState valueC;
    public final MutableIntState valueD;
    public final MutableIntState valueE;
    public final int level;
    public final QuranViewModel state;

    public LevelSummaryLambda(QuranViewModel quranViewModel, int i, MutableIntState first, MutableIntState second, MutableIntState third, MutableIntState fourth, MutableIntState fifth) {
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
        // getIntValue() is called at invoke time, not in the constructor, so the session gets
        // whatever each holder returns then. The last argument is always false.
        this.state.startSession(new HifzSession(this.level, this.valueA.getIntValue(), this.valueB.getIntValue(), this.valueC.getIntValue(), this.valueD.getIntValue(), this.valueE.getIntValue(), false));
        return Unit.INSTANCE;
    }
}
