/*
 * Stores the arguments of one of two composable calls and replays that call when invoke is given a
 * Composer and an Integer. Mode 0 calls ProfileFooter.FooterText with the stored string, and mode
 * 1 calls WeatherBackgrounds.WeatherIcon with the stored modifier. The constructor that is used
 * fixes mode, and invoke casts payload back by mode, so payload's type always matches its branch.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
    // mode 0 carries a text, mode 1 a modifier.
    public final int mode;
    public final Object payload;
    /**
     * In mode 0, code is ORed with 1 before it reaches updateChangedFlags, so a code of 4 is
     * passed as 5 and a code of 5 stays 5.
     */
    public final int code;

    public ActionContent(int numericCode, String message) {
        this.mode = 0;
        this.payload = message;
        this.code = numericCode;
    }

    /**
     * The middle int is ignored. It only makes this signature differ from the text constructor.
     */
    public ActionContent(int numericCode, int unused, Modifier modifier) {
        this.mode = 1;
        this.code = numericCode;
        this.payload = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                String str = (String) this.payload;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int K = RecomposeScopeImplKt.updateChangedFlags(this.code | 1);
                ProfileFooter.FooterText(str, composer, K);
                break;
            default:
                Modifier modifier = (Modifier) this.payload;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Mode 1 always passes the constant 49 to updateChangedFlags and hands code to
                // WeatherIcon unchanged.
                int K2 = RecomposeScopeImplKt.updateChangedFlags(49);
                WeatherBackgrounds.INSTANCE.WeatherIcon(this.code, modifier, composer2, K2);
                break;
        }
        return Unit.INSTANCE;
    }
}
