/*
 * Composer callback whose mode selects what to re-run: 0 calls PrayerTimeScreens.WeatherCard, 1
 * and 2 both call SettingsComposables.SettingsRow, and any other mode calls
 * SettingsComposables.SettingsToggle, each with the captured host, flag and two ints.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamsInvoker implements Function2<Object, Object, Object> {
    public final QuranViewModel host;
    public final boolean flag;
    public final int first;
    public final int second;
    public final int mode;
    public ParamsInvoker(QuranViewModel $host, boolean $flag, int $first, int $second,int index) {
        mode=index;
        host = $host;
        flag = $flag;
        first = $first;
        second = $second;
    }
    /**
     * This constructor takes the ints before the flag; $flags is accepted but not stored.
     */
    public ParamsInvoker(QuranViewModel $host, int $first, int $second, boolean $flag, int $flags,int i) {
        mode=i;
        host = $host;
        first = $first;
        second = $second;
        flag = $flag;
    }

    public final Object invoke(Object object, Object param) {
        switch(mode){
            // param is cast to Integer, so any other Number type throws ClassCastException here.
            case 0:invoke0((Composer) object, (Integer) param);break;
            case 1:invoke1((Composer) object, (Integer) param);break;
            case 2:invoke2((Composer) object, (Integer) param);break;
            default:
                invoke$lambda((Composer) object, (Integer) param);
        }
        return Unit.INSTANCE;
    }

    private final void invoke0(Composer object, Integer param) {
        // first feeds the mask with bit 0 set and second is passed as the trailing int; first 4
        // gives 5.
        int changed$iv=RecomposeScopeImplKt.updateChangedFlags(first|1);
        PrayerTimeScreens.WeatherCard(host,flag,object,changed$iv,second);
    }

    private final void invoke1(Composer object, Integer param) {
        // The mask here is fixed at 9, whatever first and flag hold; invoke2 does exactly the
        // same.
        int $changed$iv=RecomposeScopeImplKt.updateChangedFlags(9);
        SettingsComposables.SettingsRow(this.host,this.first,this.second,this.flag,object,$changed$iv);
    }

    private final void invoke2(Composer $composer, Integer it) {
        int $changed$iv=RecomposeScopeImplKt.updateChangedFlags(9);
        SettingsComposables.SettingsRow(this.host,this.first,this.second,this.flag,$composer,$changed$iv);
    }

    private final void invoke$lambda(Composer object, Integer param) {int changed$iv=RecomposeScopeImplKt.updateChangedFlags(first|1);
        SettingsComposables.SettingsToggle(host,flag,object,changed$iv,second);
    }
}
