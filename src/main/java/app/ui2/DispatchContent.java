/*
 * Adapts three composables to a single (Composer, Integer) callback. kind selects which one is
 * called, and the Object fields are untyped slots whose meaning depends on kind. Each branch casts
 * the slots back to the types its target expects, unboxes the incoming Integer without using it,
 * and forwards the stored changed mask with bit 0 set through updateChangedFlags.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import app.feed.CurrencyRates;
import com.livetv.app.MainActivity;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class DispatchContent implements Function2 {
    /**
     * 0 calls renderRateList, 1 calls showInfoRow, and any other value, including the 2 set by the
     * MainActivity constructor, calls renderSection.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Function callback;
    public final int changed;

    /**
     * Fixes kind at 2. function03 lands in callback and function1 in fourth, and renderSection
     * reads first, second, third, callback, fourth, so its arguments come out in this
     * constructor's parameter order.
     */
    public DispatchContent(MainActivity mainActivity, String str, Function0 function0, Function0 function02, Function0 function03, Function1 function1, int changed) {
        this.kind = 2;
        this.target = mainActivity;
        this.first = str;
        this.second = function0;
        this.third = function02;
        this.callback = function03;
        this.fourth = function1;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        int changed = this.changed;
        Function callback = this.callback;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // A slot holding the wrong type for the selected kind fails with ClassCastException here,
        // not at construction.
        switch (this.kind) {
            case 0:
                List list = (List) first;
                CurrencyRates currencyRates = (CurrencyRates) second;
                Double amount = (Double) third;
                Function1 function1 = (Function1) fourth;
                Function1 onRemove = (Function1) callback;
                ((Integer) obj2).intValue();
                // With changed 8 the value handed to updateChangedFlags is 9; with 9 it stays 9.
                int rateFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Kind 0 reads target as the Modifier, first to fourth as the list, rates, amount
                // and a Function1, and callback as the onRemove Function1.
                DashboardScreensKt.renderRateList((Modifier) target, list, currencyRates, amount, function1, onRemove, (Composer) obj, rateFlags);
                return unit;
            case 1:
                String str = (String) first;
                String str2 = (String) second;
                String str3 = (String) third;
                String str4 = (String) fourth;
                ComposableLambda composableLambda = (ComposableLambda) callback;
                ((Integer) obj2).intValue();
                int infoFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Kind 1 expects four Strings in first to fourth and a ComposableLambda in
                // callback, passed on as the trailing Function2.
                WeatherScreensKt.showInfoRow((Modifier) target, str, str2, str3, str4, (Function2) composableLambda, (Composer) obj, infoFlags);
                return unit;
            default:
                MainActivity mainActivity = (MainActivity) target;
                Function0 function0 = (Function0) second;
                Function0 function02 = (Function0) third;
                Function0 function03 = (Function0) callback;
                Function1 function12 = (Function1) fourth;
                ((Integer) obj2).intValue();
                int initialZero = MainActivity.INITIAL_ZERO;
                mainActivity.renderSection((String) first, function0, function02, function03, function12, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
        }
    }

    /**
     * Stores whatever kind it is given; nothing checks that the slots fit that kind, so a mismatch
     * only shows up when invoke casts them.
     */
    public DispatchContent(Modifier modifier, Object obj, Object obj2, Object obj3, Object obj4, Function callback, int changed, int kind) {
        this.kind = kind;
        this.target = modifier;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.callback = callback;
        this.changed = changed;
    }
}
