package app.settings;

/**
 * Forwards weight and enabled unchanged to ProgressBar, with K(1) as the last argument, on every
 * call.
 */
public final class ToggleLambda2 implements X4.e_2 {
    public final float weight;
    public final boolean enabled;

    public ToggleLambda2(float weight, boolean enabled, int i) {
        this.weight = weight;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Q.o_2 composerTarget = (Q.o_2) composerArg;
        ((Number) flagsArg).intValue();
        int i = Q.b_2.K(1);
        PrayerTimeScreens.ProgressBar(weight, enabled, composerTarget, i);
        return I4.n_2.a;
    }
}
