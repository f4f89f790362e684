/*
 * Action that reports the opposite of the enabled value captured at construction to onChange.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleRunnable implements Function0 {
    public final Function1 $onChange;
    public final boolean $enabled;

    public ToggleRunnable(Function1 onChange, boolean enabled) {
        this.$onChange = onChange;
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke() {
        // The value is fixed per instance, so enabled true sends false on every call until a new
        // instance is built.
        this.$onChange.invoke(Boolean.valueOf(!this.$enabled));
        return Unit.INSTANCE;
    }
}
