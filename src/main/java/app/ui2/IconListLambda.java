/*
 * Composable content lambda that renders WeatherBackgrounds.GradientBox with the width, item list,
 * height and inner content captured at construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconListLambda implements Function2 {
    public final float width;
    public final List items;
    public final float height;
    public final Function2 content;

    public IconListLambda(float width, List items, float height, Function2 content, int flags) {
        this.width = width;
        this.items = items;
        this.height = height;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming value is only null-checked. GradientBox always receives the fixed result of
        // updateChangedFlags(3505).
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3505);
        // The fields are final, so each call passes the same width, height, list and content
        // objects. New values need a new IconListLambda.
        WeatherBackgrounds.GradientBox(this.width, this.items, this.height, this.content, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
