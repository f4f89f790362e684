/*
 * Click handler that calls onLoppy once with a value chosen by variant: the state's value cast to
 * ClockFace, List or String, or, for variant 1, an empty string followed by setting the state to
 * false.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0 {
    public final int variant;
    public final Function1 onLoppy;
    public final MutableState lifecycleOwner;

    public ActionCallback(Function1 onLoppy, MutableState lifecycleOwner, int variant) {
        this.variant = variant;
        this.onLoppy = onLoppy;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The value is read at click time, not when the callback was built, so later
                // changes to the state are seen.
                this.onLoppy.invoke((ClockFace) this.lifecycleOwner.getValue());
                break;
            case 1:
                this.onLoppy.invoke("");
                this.lifecycleOwner.setValue(Boolean.FALSE);
                break;
            case 2:
                this.onLoppy.invoke((List) this.lifecycleOwner.getValue());
                break;
            case 3:
                this.onLoppy.invoke((String) this.lifecycleOwner.getValue());
                break;
            default:
                this.onLoppy.invoke((String) this.lifecycleOwner.getValue());
                break;
        }
        return Unit.INSTANCE;
    }
}
