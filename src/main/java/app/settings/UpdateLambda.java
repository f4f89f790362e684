package app.settings;

import androidx.compose.ui.graphics.Color;
import app.compose.UiCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UpdateLambda implements Function0 {
    public final Function1 action;
    public final long value;

    public UpdateLambda(long $value, Function1 $setter) {
        action = $setter;
        value = $value;
    }

    @Override
    public final Object invoke() {
        // A new Color is built from the stored long on every call, so the setter gets a fresh object
        // each time.
        Color it = (Color) UiCalls.boxColor(value);
        action.invoke(it);
        return Unit.INSTANCE;
    }
}
