/*
 * Composable body that draws a MaterialCalls.Button with a focus-highlight modifier and
 * ComposableLambdas.toggleContent. Its third argument is the negation of enabledState's current
 * value, read each time the body runs. The click handler is a CameraAddCheckAction kept in the
 * Composer's remembered slot.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import app.compose.MaterialCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// ToggleSection: shows a toggle button; its click action is remembered and rebuilt only when
// the scope, the callback or the controller changes.
public final class ToggleSection2 implements Function2 {
    public final CoroutineScope scope;
    public final Function1 onClick;
    public final Draft controller;
    public final MutableState enabledState;
    public final MutableState checkedState;
    public final MutableState titleState;
    public final MutableState subtitleState;
    public final MutableState iconState;
    public final MutableState colorState;
    public final MutableState sizeState;
    public final MutableState paddingState;
    public final MutableState visibleState;
    public final MutableState selectedState;
    public final MutableState expandedState;

    /**
     * selectedState is stored in checkedState, and tagsState in selectedState.
     * CameraAddCheckAction receives them in field order.
     */
    public ToggleSection2(Draft controller, MutableState enabledState, MutableState selectedState, MutableState titleState, MutableState subtitleState, MutableState iconState, MutableState colorState, MutableState sizeState, MutableState paddingState, MutableState visibleState, MutableState tagsState, MutableState expandedState, Function1 onClick, CoroutineScope scope) {
        this.scope = scope;
        this.onClick = onClick;
        this.controller = controller;
        this.enabledState = enabledState;
        this.checkedState = selectedState;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.iconState = iconState;
        this.colorState = colorState;
        this.sizeState = sizeState;
        this.paddingState = paddingState;
        this.visibleState = visibleState;
        this.selectedState = tagsState;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The body runs unless the low two bits of the changed flags are 2 and the Composer
        // chooses to skip, as bit 0 allows.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            MutableState enabledState = this.enabledState;
            // enabledState must hold a non-null Boolean, or unboxing throws.
            boolean disabled = !(Boolean) enabledState.getValue();
            Modifier modifier = FocusHighlightKt.focusHighlight(Modifier.Companion, FocusHighlightKt.getFocusHighlightShape());
            CoroutineScope scope = this.scope;
            // changedInstance checks scope by identity, and changed checks onClick and controller.
            // Because | does not short-circuit, all three checks run on every execution, so the
            // Composer sees the same sequence of checks each time.
            boolean scopeChanged = composer.changedInstance(scope);
            Function1 onClick = this.onClick;
            boolean callbackChanged = scopeChanged | composer.changed(onClick);
            Draft controller = this.controller;
            boolean changed = callbackChanged | composer.changed(controller);
            Object action = composer.rememberedValue();
            // A stored action is reused until a check reports true or the slot is Composer.Empty.
            // Until then it keeps the MutableState instances captured at its first build.
            if (changed || action == Composer.Companion.getEmpty()) {
                // enabledState goes in sixth, between iconState and colorState. The other states
                // follow field order.
                CameraAddCheckAction checkAction = new CameraAddCheckAction(controller, this.checkedState, this.titleState, this.subtitleState, this.iconState, enabledState, this.colorState, this.sizeState, this.paddingState, this.visibleState, this.selectedState, this.expandedState, onClick, scope);
                composer.updateRememberedValue(checkAction);
                action = checkAction;
            }
            MaterialCalls.Button((Function0) action, modifier, disabled, ComposableLambdas.toggleContent, composer, 3072, 0);
        } else {
            // Nothing is composed on this path, and the remembered action stays as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
