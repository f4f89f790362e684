/*
 * Replays one of two WeatherScreensKt composables with a captured WeatherReport, a boolean and a
 * Function1, chosen by kind. Kind 0 draws showFeelsCard, and every other value, such as 1 or 5,
 * draws showHourlyToggle. Both get the Composer from invoke and the same fixed value through
 * updateChangedFlags.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.feed.WeatherReport;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavigationLambdaR implements Function2 {
    public final int kind;
    public final WeatherReport accessToken;
    public final boolean logoAnimated;
    public final Function1 menuExpanded;

    public NavigationLambdaR(WeatherReport accessToken, boolean logoAnimated,
                      Function1 menuExpanded, int changed, int kind) {
        this.kind = kind;
        this.accessToken = accessToken;
        this.logoAnimated = logoAnimated;
        this.menuExpanded = menuExpanded;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        // A wrong composer type throws ClassCastException before either branch runs, and a null
        // $changed throws NullPointerException.
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        switch (kind) {
            case 0:WeatherScreensKt.showFeelsCard(accessToken, logoAnimated, menuExpanded, composer,
                    RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            default:WeatherScreensKt.showHourlyToggle(accessToken, logoAnimated, menuExpanded, composer,
                    RecomposeScopeImplKt.updateChangedFlags(385));
                break;
        }
        return Unit.INSTANCE;
    }
}
