/*
 * Composable body that opens a replace group, fills it with a top app bar or leaves it empty, and
 * closes it. It first asks the Composer whether to run at all. When the body runs and enabled is
 * false, it remembers a focus-change handler, wraps two child lambdas built from the stored fields
 * in rememberComposableLambda, and passes them with the modifier to MaterialCalls.TopAppBar. Every
 * field is final, set once in the constructor and only read here.
 */
package app.ui2;

import app.ui.StateUpdater;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import app.compose.MaterialCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds the scaffold, with settings content and a top bar, only when enabled is false. When
 * enabled is true, only the startReplaceGroup and endReplaceGroup calls run.
 */
public final class ScaffoldContent implements Function2 {
    /**
     * enabled is read each time the body runs, so flipping it between compositions switches to the
     * group with the other key.
     */
    public final boolean enabled;
    /**
     * state is read only while the remembered slot is empty, when the focus handler is built.
     */
    public final MutableState state;
    /**
     * dataSource, store, onChange, pageState and listState feed TopBarTitle. onChange and
     * pageState also go to MainTopAppBar.
     */
    public final ChannelUiState dataSource;
    public final MutableIntState store;
    public final Function1 onChange;
    public final MutableState pageState;
    public final MutableState listState;
    /**
     * From showFlag through scrollState, the fields go to MainTopAppBar in declaration order, with
     * pageState and then onChange inserted after searchState.
     */
    public final boolean showFlag;
    public final FocusRequester config;
    public final Function0 onStart;
    public final Context context;
    public final Function0 onOne;
    public final Function0 onTwo;
    public final Function0 onThree;
    public final Function0 onFour;
    public final Function0 onFive;
    public final Function0 onSix;
    public final Function0 onSeven;
    public final Function0 onEight;
    public final Function0 onNine;
    public final MutableState selectedState;
    public final MutableState filterState;
    public final MutableState sortState;
    public final boolean darkMode;
    public final SharedPreferences prefs;
    public final MutableState searchState;
    public final Function0 onReset;
    public final FocusRequester drawerConfig;
    public final MutableState tabState;
    public final MutableState scrollState;

    /**
     * Parameters map one for one, in order, onto the fields: actionTarget becomes store, and
     * holder and holder2 become config and drawerConfig. No argument is checked.
     */
    public ScaffoldContent(boolean enabled, MutableState mutableState, ChannelUiState channelUiState, MutableIntState actionTarget, Function1 function1, MutableState mutableState2, MutableState mutableState3, boolean showFlag, FocusRequester holder, Function0 function0, Context context, Function0 function0b, Function0 function0c, Function0 function0d, Function0 function0e, Function0 function0f, Function0 function0g, Function0 function0h, Function0 function0i, Function0 function0j, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, boolean darkMode, SharedPreferences sharedPreferences, MutableState mutableState7, Function0 function0k, FocusRequester holder2, MutableState mutableState8, MutableState mutableState9) {
        this.enabled = enabled;
        this.state = mutableState;
        this.dataSource = channelUiState;
        this.store = actionTarget;
        this.onChange = function1;
        this.pageState = mutableState2;
        this.listState = mutableState3;
        this.showFlag = showFlag;
        this.config = holder;
        this.onStart = function0;
        this.context = context;
        this.onOne = function0b;
        this.onTwo = function0c;
        this.onThree = function0d;
        this.onFour = function0e;
        this.onFive = function0f;
        this.onSix = function0g;
        this.onSeven = function0h;
        this.onEight = function0i;
        this.onNine = function0j;
        this.selectedState = mutableState4;
        this.filterState = mutableState5;
        this.sortState = mutableState6;
        this.darkMode = darkMode;
        this.prefs = sharedPreferences;
        this.searchState = mutableState7;
        this.onReset = function0k;
        this.drawerConfig = holder2;
        this.tabState = mutableState8;
        this.scrollState = mutableState9;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing the changed flags throws NullPointerException on a null Integer. Only bits 0
        // and 1 are read.
        int intValue = (Integer) obj2;
        // The first argument is false only when the low two bits are 2. For example, 6 & 3 is 2
        // and gives false, while 7 & 3 is 3 and gives true. Bit 0 is the second argument.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // Each branch passes its own constant to startReplaceGroup. The single
            // endReplaceGroup() after the if follows either branch.
            if (this.enabled) {
                // The two branches use different keys, so the Composer treats them as separate
                // groups.
                composer.startReplaceGroup(-1728922447);
            } else {
                composer.startReplaceGroup(-1692098446);
                // StateUpdater(state, 19) is built only while the slot holds Composer.Empty and
                // is then reused. It keeps the first state instance, even if this.state is later
                // a different one.
                Object remembered = composer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = new StateUpdater(19, this.state);
                    composer.updateRememberedValue(remembered);
                }
                // The remembered value is cast to Function1, so whatever the slot holds must be
                // one, or this cast throws.
                Modifier modifier = FocusChangedModifierKt.onFocusChanged(Modifier.Companion, (Function1) remembered);
                Function1 function1 = this.onChange;
                // onChange and pageState are read into locals because both child lambdas receive
                // them.
                MutableState mutableState = this.pageState;
                // The settings lambda is created before the top bar lambda, as in the call's argument order.
                MaterialCalls.TopAppBar(ComposableLambdaKt.rememberComposableLambda(946964378, true, new TopBarTitle(this.dataSource, this.store, function1, mutableState, this.listState), composer, 54), modifier, null, ComposableLambdaKt.rememberComposableLambda(-617981563, true, new MainTopAppBar(this.showFlag, this.config, this.onStart, this.context, this.onOne, this.onTwo, this.onThree, this.onFour, this.onFive, this.onSix, this.onSeven, this.onEight, this.onNine, this.selectedState, this.filterState, this.sortState, this.darkMode, this.prefs, this.searchState, mutableState, function1, this.onReset, this.drawerConfig, this.tabState, this.scrollState), composer, 54), 0.0f, null, null, composer, 3078);
            }
            // Runs after either branch, closing what the branch opened with startReplaceGroup.
            composer.endReplaceGroup();
        } else {
            // No group was opened on this path, so no endReplaceGroup is called.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
