package app.settings;

/**
 * target is a QuranViewModel in modes 0 and 1 and an X4.a_2 in mode 2. Each branch casts
 * accordingly, so a mismatched mode throws ClassCastException.
 */
public final class DurationLambda implements X4.e_2 {
    public final int mode;
    public final Object target;
    public final long duration;
    public final boolean flag;

    public DurationLambda(QuranViewModel quranViewModel, long duration, boolean flag, int i, int i2) {
        this.mode = i2;
        this.target = quranViewModel;
        this.duration = duration;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.mode) {
            case 0:
                QuranViewModel quranViewModel = (QuranViewModel) this.target;
                ((Number) flagsArg).intValue();
                // Modes 0 and 1 make the same call with K(393); the chip branch uses K(1).
                int changedFlags = Q.b_2.K(393);
                PrayerTimeScreens.PrayerTimeline(quranViewModel, this.duration, this.flag, (Q.o_2) composerArg, changedFlags);
                return I4.n_2.a;
            case 1:
                QuranViewModel quranViewModel2 = (QuranViewModel) this.target;
                ((Number) flagsArg).intValue();
                int changedFlags2 = Q.b_2.K(393);
                PrayerTimeScreens.PrayerTimeline(quranViewModel2, this.duration, this.flag, (Q.o_2) composerArg, changedFlags2);
                return I4.n_2.a;
            default:
                X4.a_2 action = (X4.a_2) this.target;
                ((Number) flagsArg).intValue();
                int changedFlags3 = Q.b_2.K(1);
                ScreenComposables.ActionChip(this.duration, this.flag, action, (Q.o_2) composerArg, changedFlags3);
                return I4.n_2.a;
        }
    }

    /**
     * The only constructor that stores an action in target, so it is the only valid source of mode
     * 2.
     */
    public DurationLambda(long duration, boolean flag, X4.a_2 action, int i) {
        this.mode = 2;
        this.duration = duration;
        this.flag = flag;
        this.target = action;
    }
}
