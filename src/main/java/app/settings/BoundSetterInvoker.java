package app.settings;

import Q.b_2;
import Q.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BoundSetterInvoker implements Function2 {
    public final String name;
    public final long value;
    public final boolean enabled;
    public final Function0 action;
    /**
     * $scope is stored as name, $store as enabled and $onClick as action; $i is not stored.
     */
    public BoundSetterInvoker(String $scope,long $value, boolean $store, Function0 $onClick,int $i) {
              name = $scope;
              value = $value;
              enabled = $store;
              action = $onClick;
        }

    public final Object invoke(Object object,Object param) {
        o_2 composer=(o_2)object;
        int m=((Number) param).intValue();
        // The incoming int is not used; the changed value always comes from b_2.K(1).
        int changed$iv= b_2.K(1);
        SettingsComposables.SettingsAction(name,value,enabled,action,composer,changed$iv);
        return Unit.INSTANCE;
    }
}
