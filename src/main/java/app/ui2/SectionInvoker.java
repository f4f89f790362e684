package app.ui2;

import app.feed.CurrentWeather;

/**
 * Draws one weather widget per mode. 0 is the gradient box, 1 the compass, 2 the pressure-based
 * gauge, and any other value the humidity ring.
 */
public final class SectionInvoker implements X4.e_2 {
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
                Q.o_2 composer = (Q.o_2) composer0;
                int flags = (Integer) object;
                if (composer.R(flags & 1, (flags & 3) != 2)) {
                    // Humidity percent scaled to a fraction, e.g. 65 becomes 0.65.
                    float f = ((float) this.data.humidity) / 100.0f;
                    j0.s[] colorArray = new j0.s[]{new j0.s(j0.K.d(0xFF4FC3F7L)), new j0.s(j0.K.d(0xFF7C8CFFL))};

                    // The nested SectionInvoker uses mode 3, which falls to the default branch and
                    // draws the ring indicator inside the box.
                    WeatherBackgrounds.GradientBox(f, J4.p_2.B(colorArray), 76, Y.l_2.e(0x77B5AD98, new SectionInvoker(this.data, 3), composer), composer, 3504);
                } else {
                    composer.U();
                }

                return I4.n_2.a;
            }
            case 1: {
                Q.o_2 composer = (Q.o_2) composer0;
                int flags = (Integer) object;
                if (composer.R(flags & 1, (flags & 3) != 2)) {
                    WeatherScreensKt.showCompass(this.data.windDegrees, 0, composer);
                } else {
                    composer.U();
                }
                return I4.n_2.a;
            }
            case 2: {
                Q.o_2 composer = (Q.o_2) composer0;
                int flags = (Integer) object;
                if (composer.R(flags & 1, (flags & 3) != 2)) {
                    double pressure = this.data.pressure;
                    // Fall back to the other reading when this one is missing
                    if (!(pressure > 0.0)) {
                        pressure = this.data.surfacePressure;
                    }
                    // Maps pressure linearly: 970 gives 0.0, 1010 gives 0.5 and 1050 gives 1.0.
                    // Values outside that span are passed on unclamped.
                    double value = (pressure - 970) / 80.0;
                    WeatherScreensKt.showHumidityGauge(value, composer, 0);
                } else {
                    composer.U();
                }
                return I4.n_2.a;
            }
            default: {
                Q.o_2 composer = (Q.o_2) composer0;
                int flags = (Integer) object;
                if (composer.R(flags & 1, (flags & 3) != 2)) {
                    // Same fraction as mode 0, e.g. 40 becomes 0.4.
                    float f = ((float) this.data.humidity) / 100.0f;
                    int size = 22;
                    WeatherScreensKt.showRingIndicator(f, size, composer, 48);
                } else {
                    composer.U();
                }
                return I4.n_2.a;
            }
        }
    }
}
