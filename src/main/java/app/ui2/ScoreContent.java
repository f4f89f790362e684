package app.ui2;

import app.feed.WeatherInfo;

/**
 * Kind 0 shows $number as the numbered item. Kind 1 reuses $number as the flag value for
 * WeatherPanel.
 */
public final class ScoreContent implements X4.e_2 {
    public final int kind;
    public final int $number;
    // Label text (kind 0) or modifier (kind 1)
    public final Object $label;
    // Colour scheme (kind 0) or weather info (kind 1)
    public final Object $result;

    /**
     * Kind 0 always forwards a fixed flag of 1 to ShowNumberedItem, whatever the last argument.
     */
    public ScoreContent(int i, String str, AppColorScheme colorScheme, int i10) {
        this.kind = 0;
        this.$number = i;
        this.$label = str;
        this.$result = colorScheme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    String label = (String) this.$label;
                    AppColorScheme colorScheme = (AppColorScheme) this.$result;
                    Q.o_2 composer = (Q.o_2) obj;
                    ((Integer) obj2).intValue();
                    TvScreens.ShowNumberedItem(this.$number, label, colorScheme, composer, Q.b_2.K(1));
                    break;
                }
            default:
                {
                    c0.r_2 modifier = (c0.r_2) this.$label;
                    WeatherInfo info = (WeatherInfo) this.$result;
                    Q.o_2 composer = (Q.o_2) obj;
                    ((Integer) obj2).intValue();
                    // The low bit is set on the stored int, so 2 is forwarded as 3.
                    WeatherScreensKt.WeatherPanel(modifier, info, composer, Q.b_2.K(this.$number | 1));
                    break;
                }
        }
        return I4.n_2.a;
    }

    public ScoreContent(c0.r_2 modifier, WeatherInfo info, int i) {
        this.kind = 1;
        this.$label = modifier;
        this.$result = info;
        this.$number = i;
    }
}
