/*
 * Renders either a prayer timeline for a QuranViewModel or a color chip with a click action from a
 * long and a boolean, when invoked with a Composer and flags. The five-argument constructor takes
 * the mode from the caller and fits modes 0 and 1, which make the same PrayerTimeline call. The
 * four-argument constructor fixes mode 2 for ColorChip.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * target is a QuranViewModel in modes 0 and 1 and an Function0 in mode 2. Each branch casts
 * accordingly, so a mismatched mode throws ClassCastException.
 */
public final class DurationLambda implements Function2 {
    public final int mode;
    public final Object target;
    public final long duration;
    public final boolean flag;

    /**
     * The fourth argument is not stored; the mode is the fifth.
     */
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
                // The incoming flags are unboxed and dropped. The timeline always gets
                // updateChangedFlags(393), and the chip below gets updateChangedFlags(1).
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(393);
                PrayerTimeScreens.PrayerTimeline(quranViewModel, this.duration, this.flag, (Composer) composerArg, changedFlags);
                return Unit.INSTANCE;
            case 1:
                QuranViewModel quranViewModel2 = (QuranViewModel) this.target;
                ((Number) flagsArg).intValue();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(393);
                PrayerTimeScreens.PrayerTimeline(quranViewModel2, this.duration, this.flag, (Composer) composerArg, changedFlags2);
                return Unit.INSTANCE;
            default:
                Function0 action = (Function0) this.target;
                ((Number) flagsArg).intValue();
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenComposables.ColorChip(this.duration, this.flag, action, (Composer) composerArg, changedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds the ColorChip form, which stores the action in target for the mode 2 cast; its last
     * int is not stored.
     */
    public DurationLambda(long duration, boolean flag, Function0 action, int i) {
        this.mode = 2;
        this.duration = duration;
        this.flag = flag;
        this.target = action;
    }
}
