/*
 * Callback taking a Composer and an int that re-runs SettingsComposables.SettingsAction with the
 * name, value, enabled flag and action captured at construction.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BoundSetterInvoker implements Function2 {
    public final String name;
    public final long value;
    public final boolean enabled;
    public final Function0 action;
    /**
     * The last int parameter is not stored; the other four arguments are kept in order as name,
     * value, enabled and action.
     */
    public BoundSetterInvoker(String $scope,long $value, boolean $store, Function0 $onClick,int $i) {
              name = $scope;
              value = $value;
              enabled = $store;
              action = $onClick;
        }

    public final Object invoke(Object object,Object param) {
        Composer composer=(Composer)object;
        // A second argument that is not a Number throws ClassCastException here, before
        // SettingsAction runs.
        int m=((Number) param).intValue();
        // The incoming int is not used; the changed value always comes from RecomposeScopeImplKt.updateChangedFlags(1).
        int changed$iv= RecomposeScopeImplKt.updateChangedFlags(1);
        SettingsComposables.SettingsAction(name,value,enabled,action,composer,changed$iv);
        return Unit.INSTANCE;
    }
}
