package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.feed.DailyForecast;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 shows $number as the numbered help line. Kind 1 reuses $number as the flag value for
 * showDayRow.
 */
public final class ScoreContent implements Function2 {
    public final int kind;
    public final int $number;
    // Label text (kind 0) or modifier (kind 1)
    public final Object $label;
    // Colour scheme (kind 0) or the day (kind 1)
    public final Object $result;

    /**
     * Kind 0 always forwards a fixed flag of 1 to HelpLine, whatever the last argument.
     */
    public ScoreContent(int i, String str, ChipData colorScheme, int i10) {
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
                    ChipData colorScheme = (ChipData) this.$result;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    TvScreensKt.HelpLine(this.$number, label, colorScheme, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            default:
                {
                    Modifier modifier = (Modifier) this.$label;
                    DailyForecast info = (DailyForecast) this.$result;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // The low bit is set on the stored int, so 2 is forwarded as 3.
                    WeatherScreensKt.showDayRow(modifier, info, composer, RecomposeScopeImplKt.updateChangedFlags(this.$number | 1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    public ScoreContent(Modifier modifier, DailyForecast info, int i) {
        this.kind = 1;
        this.$label = modifier;
        this.$result = info;
        this.$number = i;
    }
}
