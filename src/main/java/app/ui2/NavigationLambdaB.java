/*
 * Replays WeatherScreensKt.showPrecipitationSection with a captured WeatherReport, a string and a
 * Function0, adding the Composer from each invoke call. The kind chosen at construction selects a
 * switch branch, but both branches are identical, so every instance draws the same section.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.feed.WeatherReport;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigationLambdaB implements Function2 {
    public final int kind;
    public final WeatherReport accessToken;
    public final String highlightId;
    public final Function0 message;

    public NavigationLambdaB(WeatherReport accessToken, String highlightId, Function0 message, int changed,
                      int kind) {
        this.kind = kind;
        this.accessToken = accessToken;
        this.highlightId = highlightId;
        this.message = message;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        // Both casts run before the switch. A first argument that is not a Composer throws
        // ClassCastException, and a null second argument throws NullPointerException on unboxing.
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        // Any kind other than 0 takes the default branch. Each branch passes the literal 385 to
        // updateChangedFlags.
        switch (kind) {
            case 0:WeatherScreensKt.showPrecipitationSection(accessToken, highlightId, message, composer,
                    RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            default:WeatherScreensKt.showPrecipitationSection(accessToken, highlightId, message, composer,
                    RecomposeScopeImplKt.updateChangedFlags(385));
                break;
        }
        return Unit.INSTANCE;
    }
}
