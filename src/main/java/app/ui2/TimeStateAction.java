package app.ui2;

/**
 * Returns false only when state is false and timeSource.h() still equals startMs. Otherwise it
 * returns true.
 */
public final class TimeStateAction implements X4.a_2 {
    public final int mode;
    public final long startMs;
    public final Q.W_2 state;
    public final Q.c0_2 timeSource;

    public TimeStateAction(long j, Q.W_2 state, Q.c0_2 timeSource, int i) {
        this.mode = i;
        this.startMs = j;
        this.state = state;
        this.timeSource = timeSource;
    }

    @Override
    public final Object invoke() {
        int t = this.mode;
        Q.c0_2 timeSource = this.timeSource;
        Q.T0_2 state = this.state;
        switch (t) {
            case 0: {
                String str = ChannelScreenKt.selectedGroup;
                // Example: state false and h() equal to startMs gives false; state true gives true
                // whatever h() returns.
                return !((Boolean) state.getValue()).booleanValue() && timeSource.h() == this.startMs ? false : true;
            }
            default: {
                MenuSection menuSection = ForecastItemRenderer.section;
                return !((Boolean) state.getValue()).booleanValue() && timeSource.h() == this.startMs ? false : true;
            }
        }
    }
}
