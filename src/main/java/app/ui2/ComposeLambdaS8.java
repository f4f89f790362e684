/*
 * Replays ChannelScreensKt.SelectorCard with the captured step, flags, access token, country code
 * and status callback. Other wrappers pass a fixed flag value, but this one keeps the changed
 * value and the defaults mask given at construction. Both of them reach SelectorCard on every
 * call.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaS8 implements Function2 {
    public final float step;
    public final boolean statusText;
    public final String accessToken;
    public final String countryCode;
    public final boolean showLottie;
    public final boolean title;
    public final Function0 onCheckStatus;
    public final int changed;
    public final int defaults;

    public ComposeLambdaS8(float step, boolean statusText, String accessToken, String countryCode,
                    boolean showLottie, boolean title, Function0 onCheckStatus,
                    int changed, int defaults) {
        this.step = step;
        this.statusText = statusText;
        this.accessToken = accessToken;
        this.countryCode = countryCode;
        this.showLottie = showLottie;
        this.title = title;
        this.onCheckStatus = onCheckStatus;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        // this.changed | 1 sets the lowest bit before updateChangedFlags, so 2 becomes 3 and 3
        // stays 3. defaults is passed on unchanged.
        ChannelScreensKt.SelectorCard(step, statusText, accessToken, countryCode, showLottie, title,
                onCheckStatus, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
