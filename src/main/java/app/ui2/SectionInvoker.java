/*
 * Composable content lambdas that draw parts of a current-weather panel from one CurrentWeather
 * value. Mode 0 draws a humidity gradient box whose content is another SectionInvoker in mode 3.
 * Mode 1 draws a compass from wind degrees, mode 2 draws a gauge from pressure, and any other mode
 * draws a small ring from humidity. Every branch skips its body through skipToGroupEnd when the
 * changed flags and the composer allow it.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.ColorKt;
import app.compose.UiCalls;
import app.feed.CurrentWeather;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class SectionInvoker implements Function2 {
    public final CurrentWeather data;
    public final int mode;

    public SectionInvoker(CurrentWeather data, int n) {
        this.mode = n;
        this.data = data;
    }

    @Override
    public final Object invoke(Object composer0, Object object) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) composer0;
                int flags = (Integer) object;
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // Humidity is scaled to a fraction; for example, 65 gives 0.65.
                    float f = ((float) this.data.getHumidity()) / 100.0f;
                    Object[] colorArray = new Object[]{UiCalls.boxColor(ColorKt.Color(0xFF4FC3F7L)), UiCalls.boxColor(ColorKt.Color(0xFF7C8CFFL))};

                    // rememberComposableLambda keeps one lambda object for this key across
                    // recompositions, and its body is the mode 3 ring for the same data.
                    WeatherBackgrounds.GradientBox(f, (List) CollectionsKt.listOf(colorArray), 76, ComposableLambdaKt.rememberComposableLambda(0x77B5AD98, true, new SectionInvoker(this.data, 3), composer, 54), composer, 3504);
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composer0;
                int flags = (Integer) object;
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    WeatherScreensKt.showCompass(this.data.getWindDegrees(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composer0;
                int flags = (Integer) object;
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // A zero, negative or NaN reading fails pressure > 0 and triggers the fallback
                    // below.
                    double pressure = this.data.getPressureHpa();
                    // Fall back to the other reading when this one is missing
                    if (!(pressure > 0.0)) {
                        pressure = this.data.getPressure();
                    }
                    // Maps pressure linearly so that 970 gives 0 and 1050 gives 1; for example,
                    // 1010 gives 0.5. Readings outside that band give values below 0 or above 1.
                    double value = (pressure - 970) / 80.0;
                    WeatherScreensKt.showHumidityGauge(value, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composer0;
                int flags = (Integer) object;
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // Uses the same fraction as mode 0; for example, humidity 40 gives 0.4.
                    float f = ((float) this.data.getHumidity()) / 100.0f;
                    int size = 22;
                    WeatherScreensKt.showRingIndicator(f, size, composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
