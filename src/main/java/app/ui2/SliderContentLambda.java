package app.ui2;

/**
 * Builds two cached mappers and hands them to PrayerTimesCard.
 */
public final class SliderContentLambda implements X4.Function2 {
    public final Y0.c_2 colors;
    public final float minValue;
    public final float maxValue;

    public SliderContentLambda(Y0.c_2 colors, float minValue, float maxValue) {
        this.colors = colors;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Q.o_2 composer = (Q.o_2) composerArg;
        int intValue = (Integer) changedArg;
        if (composer.R(intValue & 1, (intValue & 3) != 2)) {
            Y0.c_2 colors = this.colors;
            boolean changedColors = composer.h(colors);
            float minValue = this.minValue;
            boolean changedMin = changedColors | composer.e(minValue);
            float maxValue = this.maxValue;
            boolean changedMax = changedMin | composer.e(maxValue);
            Object cached = composer.O();
            Q.Q_2 empty = Q.k_2.a;
            // The first mapper is rebuilt when colors, minValue or maxValue change, or when
            // nothing is cached.
            if (changedMax || cached == empty) {
                cached = new DensityFloatMapper(colors, minValue, maxValue, 5);
                composer.k0(cached);
            }
            X4.Function1 onChange = (X4.Function1) cached;
            boolean changedMin2 = composer.e(minValue);
            Object cached2 = composer.O();
            // The second mapper depends only on minValue, so a change to colors or maxValue alone
            // keeps the cached one.
            if (changedMin2 || cached2 == empty) {
                cached2 = new DpScaler(minValue, 4);
                composer.k0(cached2);
            }
            DashboardScreensKt.PrayerTimesCard(onChange, (X4.Function1) cached2, false, composer, 0, 4);
        } else {
            composer.U();
        }
        return I4.Unit.INSTANCE;
    }
}
