/*
 * Composable content lambda that builds two remembered function objects from a Density and a
 * minimum and maximum float, and hands them to DashboardScreensKt.PrayerTimesCard.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Density;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderContentLambda implements Function2 {
    public final Density colors;
    public final float minValue;
    public final float maxValue;

    public SliderContentLambda(Density colors, float minValue, float maxValue) {
        this.colors = colors;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Density colors = this.colors;
            boolean changedColors = composer.changed(colors);
            float minValue = this.minValue;
            // The DensityFloatMapper is rebuilt when the density or either bound changes, or on
            // first composition when the slot holds Composer.Companion.getEmpty().
            boolean changedMin = changedColors | composer.changed(minValue);
            float maxValue = this.maxValue;
            boolean changedMax = changedMin | composer.changed(maxValue);
            Object cached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changedMax || cached == empty) {
                cached = new DensityFloatMapper(colors, minValue, maxValue, 5);
                composer.updateRememberedValue(cached);
            }
            Function1 onChange = (Function1) cached;
            // The second slot is keyed on minValue alone, so a change to maxValue or the density
            // keeps the old DpScaler. The two rememberedValue calls must stay in this order
            // because slots are matched by call position.
            boolean changedMin2 = composer.changed(minValue);
            Object cached2 = composer.rememberedValue();
            if (changedMin2 || cached2 == empty) {
                cached2 = new DpScaler(minValue, 4);
                composer.updateRememberedValue(cached2);
            }
            DashboardScreensKt.PrayerTimesCard(onChange, (Function1) cached2, false, composer, 0, 4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
