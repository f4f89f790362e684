package app.ui2;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableLongState;

/**
 * Returns false only when state is false and timeSource.getLongValue() still equals startMs.
 * Otherwise it returns true.
 */
public final class TimeStateAction implements Function0 {
    public final int mode;
    public final long startMs;
    public final MutableState state;
    public final MutableLongState timeSource;

    public TimeStateAction(long j, MutableState state, MutableLongState timeSource, int i) {
        this.mode = i;
        this.startMs = j;
        this.state = state;
        this.timeSource = timeSource;
    }

    @Override
    public final Object invoke() {
        int t = this.mode;
        MutableLongState timeSource = this.timeSource;
        State state = this.state;
        switch (t) {
            case 0: {
                String str = ChannelScreensKt.selectedGroup;
                // Example: state false and getLongValue() equal to startMs gives false; state true
                // gives true whatever getLongValue() returns.
                return !((Boolean) state.getValue()).booleanValue() && timeSource.getLongValue() == this.startMs ? false : true;
            }
            default: {
                MenuSection menuSection = ForecastItemRenderer.section;
                return !((Boolean) state.getValue()).booleanValue() && timeSource.getLongValue() == this.startMs ? false : true;
            }
        }
    }
}
