/*
 * Composable content lambda that shows one of two buttons depending on the condition state. When
 * condition is true, it draws an outlined button that runs the supplied action. Otherwise it draws
 * a button whose click runs a remembered LaunchAction built from the coroutine scope, the account
 * session, the flag and the shared state holders, condition included. Both buttons are clipped to
 * the default shape. The second button is enabled only while loading is true, done is false and
 * the enabled field is true.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import app.account.AccountSession;
import app.compose.MaterialCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ToggleContentLambda implements Function2 {
    public final Function0 action;
    public final boolean enabled;
    public final CoroutineScope viewModelState;
    public final AccountSession settings;
    public final boolean flagValue;
    public final MutableState condition;
    public final MutableState loading;
    public final MutableState done;
    public final MutableState items;
    public final MutableState error;
    public final MutableState query;
    public final MutableState sortOrder;
    public final MutableState filter;
    public final MutableState selected;
    public final MutableState page;

    public ToggleContentLambda(Function0 action, boolean enabled, CoroutineScope viewModelState, AccountSession settings, boolean flagValue, MutableState condition, MutableState loading, MutableState done, MutableState items, MutableState error, MutableState query, MutableState sortOrder, MutableState filter, MutableState selected, MutableState page) {
        this.action = action;
        this.enabled = enabled;
        this.viewModelState = viewModelState;
        this.settings = settings;
        this.flagValue = flagValue;
        this.condition = condition;
        this.loading = loading;
        this.done = done;
        this.items = items;
        this.error = error;
        this.query = query;
        this.sortOrder = sortOrder;
        this.filter = filter;
        this.selected = selected;
        this.page = page;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // Starts true and is cleared only by the check in the false branch. The condition branch
        // does not read it.
        boolean canShow = true;
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (((Boolean) this.condition.getValue()).booleanValue()) {
                // Each branch sits in its own replace group with a distinct key, so switching
                // branches discards the other branch's slots instead of reusing them.
                composer.startReplaceGroup(-1370519352);
                Modifier shaped = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                ComposableLambda content = TvScreens.ShowAddDialog;
                MaterialCalls.OutlinedButton(this.action, shaped, false, null, null, null, content, composer, 805306368, 508);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1370366615);
                // Example: loading true, done false and enabled true keep the button enabled.
                // Loading false, done true or enabled false each disable it.
                if (!((Boolean) this.loading.getValue()).booleanValue() || ((Boolean) this.done.getValue()).booleanValue() || !this.enabled) {
                    canShow = false;
                }
                Modifier shaped = ShapeDefaultsKt.clipToShape(Modifier.Companion, ShapeDefaultsKt.getDefaultShape(), true);
                CoroutineScope scope = this.viewModelState;
                // The launch action is rebuilt only when scope, settings or flag change, or
                // nothing is cached. The MutableState holders passed to it are not compared, so a
                // different holder instance alone does not cause a rebuild.
                boolean changedScope = composer.changedInstance(scope);
                AccountSession accountSession = this.settings;
                boolean changedSettings = changedScope | composer.changedInstance(accountSession);
                boolean flag = this.flagValue;
                boolean changedFlag = changedSettings | composer.changed(flag);
                Object cached = composer.rememberedValue();
                if (changedFlag || cached == Composer.Companion.getEmpty()) {
                    // LaunchAction gets the holders themselves, not their values, so it works with
                    // their current contents whenever it is called. condition is among them.
                    LaunchAction launch = new LaunchAction(scope, accountSession, flag, this.done, this.items, this.error, this.query, this.sortOrder, this.filter, this.selected, this.page, this.condition);
                    composer.updateRememberedValue(launch);
                    cached = launch;
                }
                // The button is disabled through canShow but keeps its remembered click action.
                MaterialCalls.Button((Function0) cached, shaped, canShow, TvScreens.contentSlot002, composer, 3072, 0);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
