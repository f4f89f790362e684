package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
    // mode 0 carries a text, mode 1 a modifier.
    public final int mode;
    public final Object payload;
    public final int code;

    public ActionContent(int numericCode, String message) {
        this.mode = 0;
        this.payload = message;
        this.code = numericCode;
    }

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
                // Bit 0 is set on code before K; for example, code 4 becomes 5.
                int K = Q.b_2.K(this.code | 1);
                ProfileFooter.FooterText(str, composer, K);
                break;
            default:
                Modifier modifier = (Modifier) this.payload;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Mode 1 always passes the constant 49 to K and hands code to WeatherIcon
                // unchanged. WeatherIcon takes the composer after K2 and the modifier last.
                int K2 = Q.b_2.K(49);
                WeatherBackgrounds.WeatherIcon(this.code, K2, composer2, modifier);
                break;
        }
        return Unit.INSTANCE;
    }
}
