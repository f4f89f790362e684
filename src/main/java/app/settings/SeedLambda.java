package app.settings;

import G4.U4_2;

/**
 * target holds a QuranViewModel for modes 0 to 3 and a c0.r_2 for mode 4. Each branch casts
 * according to that pairing, so a mismatched mode throws ClassCastException. Only the
 * four-argument constructor takes the mode from the caller.
 */
public final class SeedLambda implements X4.e_2 {
    public final int mode;
    public final long seed;
    public final Object target;

    public SeedLambda(QuranViewModel quranViewModel, long seed, int i, int i2) {
        this.mode = i2;
        this.target = quranViewModel;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.mode;
        Q.o_2 composerTarget = (Q.o_2) composerArg;
        switch (i) {
            case 0:
                QuranViewModel quranViewModel = (QuranViewModel) this.target;
                int intValue = ((Number) flagsArg).intValue();
                Q.o_2 composer = composerTarget;
                // Only mode 0 checks the flags before emitting. When R returns false, U() runs and
                // the header is not emitted.
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    // Passes 0 as the last argument, while mode 3 passes K(1) for the same header.
                    PrayerTimeScreens.DateHeader(quranViewModel, this.seed, composer, 0);
                    return I4.n_2.a;
                }
                composer.U();
                return I4.n_2.a;
            case 1:
                QuranViewModel quranViewModel2 = (QuranViewModel) this.target;
                ((Number) flagsArg).intValue();
                int stateKey = Q.b_2.K(9);
                // Modes 1 and 2 make the same call.
                PrayerTimeScreens.CountdownHeader(quranViewModel2, this.seed, composerTarget, stateKey);
                return I4.n_2.a;
            case 2:
                QuranViewModel quranViewModel3 = (QuranViewModel) this.target;
                ((Number) flagsArg).intValue();
                int stateKey2 = Q.b_2.K(9);
                PrayerTimeScreens.CountdownHeader(quranViewModel3, this.seed, composerTarget, stateKey2);
                return I4.n_2.a;
            case 3:
                QuranViewModel quranViewModel4 = (QuranViewModel) this.target;
                ((Number) flagsArg).intValue();
                int stateKey3 = Q.b_2.K(1);
                PrayerTimeScreens.DateHeader(quranViewModel4, this.seed, composerTarget, stateKey3);
                return I4.n_2.a;
            default:
                c0.r_2 modifier = (c0.r_2) this.target;
                ((Number) flagsArg).intValue();
                int stateKey4 = Q.b_2.K(1);
                U4_2.K(this.seed, modifier, composerTarget, stateKey4);
                return I4.n_2.a;
        }
    }

    public SeedLambda(long seed, c0.r_2 modifier, int i) {
        this.mode = 4;
        this.seed = seed;
        this.target = modifier;
    }

    public SeedLambda(QuranViewModel quranViewModel, long seed) {
        this.mode = 0;
        this.target = quranViewModel;
        this.seed = seed;
    }
}
