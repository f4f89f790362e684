/*
 * Deferred composable call that renders InfoPanelsKt.DailyWeatherIcon from the modifier,
 * WeatherForecast, label, two callbacks and three flags captured at construction.
 */
package app.ui2;

import app.feed.WeatherForecast;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsRowContent implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final boolean expanded;
    public final String label;
    public final c0.r_2 modifier;
    public final X4.c_2 onChange;
    public final X4.c_2 onSelect;
    public final WeatherForecast forecast;
    public final int changed;

    /**
     * The parameter order is modifier, forecast, label, onSelect, onChange, enabled, checked,
     * expanded and changed, and invoke passes them on in the same order.
     */
    public SettingsRowContent(c0.r_2 modifier, WeatherForecast forecast, String label, X4.c_2 onSelect, X4.c_2 onChange, boolean enabled, boolean checked, boolean expanded, int changed) {
        this.modifier = modifier;
        this.forecast = forecast;
        this.label = label;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.enabled = enabled;
        this.checked = checked;
        this.expanded = expanded;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Q.o_2 composer = (Q.o_2) obj;
        ((Integer) obj2).getClass();
        // The stored changed value gets bit 0 set and goes through Q.b_2.K before the call. The
        // second invoke argument is only null-checked.
        InfoPanelsKt.DailyWeatherIcon(this.modifier, this.forecast, this.label, this.onSelect, this.onChange, this.enabled, this.checked, this.expanded, composer, Q.b_2.K(this.changed | 1));
        return Unit.INSTANCE;
    }
}
