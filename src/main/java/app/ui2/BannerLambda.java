/*
 * Composable callback that, each time Compose runs it with a composer, forwards the captured
 * category, item list, scale and enabled flag to NewsUi.TodaySchedule.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import java.util.List;

public final class BannerLambda implements Function2 {

    public final String $category;

    public final List $items;

    public final float $scale;

    public final boolean $enabled;

    public BannerLambda(String category, List items, float scale, boolean enabled, int flags) {
        this.$category = category;
        this.$items = items;
        this.$scale = scale;
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The changed mask handed on is derived from the constant 1 through updateChangedFlags,
        // not from changedArg, which is only unboxed.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        NewsUi.TodaySchedule(this.$category, this.$items, this.$scale, this.$enabled, composer, i);
        return Unit.INSTANCE;
    }
}
