/*
 * Replays one of two screens from fields stored as Object. The constructor that is used sets mode,
 * and invoke casts each field back to the type that constructor stored. Mode 0 calls
 * ChannelScreenKt.ChannelsScreen, and mode 1 calls DashboardScreensKt.PrayerDashboard. Both pass
 * flagA, flagB, onA, onB and onC unchanged, and end with the result of Q.b_2.K on a fixed
 * constant.
 */
package app.ui2;

import app.feed.Channel;
import app.feed.ConfigSource;
import app.feed.CurrencyRates;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SettingsContent2 implements Function2 {
    public final int mode;
    /**
     * In mode 0, listA and listB hold ArrayLists, setA a Set, title a String, config an h0.q_2,
     * and action and extra Function0 callbacks.
     */
    public final Object listA;
    public final Object listB;
    /**
     * In mode 1, listA holds a Y.f, listB a Channel, setA a ConfigSource, title a List, config a
     * CurrencyRates, action a Double and extra a second Channel.
     */
    public final Object setA;
    public final Object title;
    public final Object config;
    public final Object action;
    public final Object extra;
    public final boolean flagA;
    public final boolean flagB;
    public final Function1 onA;
    public final Function1 onB;
    public final Function1 onC;

    /**
     * Sets mode 1. Every reference argument, including the boxed score, is stored as given with no
     * null check.
     */
    public SettingsContent2(Y.f composableLambda, Channel channel, ConfigSource configSource, List list, CurrencyRates currencyRates, Double score, Channel channel2, boolean firstFlag, boolean secondFlag, Function1 function1, Function1 function1b, Function1 function1c, int i) {
        this.mode = 1;
        this.listA = composableLambda;
        this.listB = channel;
        this.setA = configSource;
        this.title = list;
        this.config = currencyRates;
        this.action = score;
        this.extra = channel2;
        this.flagA = firstFlag;
        this.flagB = secondFlag;
        this.onA = function1;
        this.onB = function1b;
        this.onC = function1c;
    }

    /**
     * Sets mode 0. The set argument goes to setA, and the second list goes to listB.
     */
    public SettingsContent2(ArrayList arrayList, Set set, ArrayList arrayList2, String str, boolean firstFlag, boolean secondFlag, h0.q_2 holder, Function1 function1, Function1 function1b, Function1 function1c, Function0 function0, Function0 function0b, int i) {
        this.mode = 0;
        this.listA = arrayList;
        this.setA = set;
        this.listB = arrayList2;
        this.title = str;
        this.flagA = firstFlag;
        this.flagB = secondFlag;
        this.config = holder;
        this.onA = function1;
        this.onB = function1b;
        this.onC = function1c;
        this.action = function0;
        this.extra = function0b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the two constructors set mode, so it is always 0 or 1 here.
        switch (mode) {
            case 0:
                // These casts mirror the mode 0 constructor. A field of another type would throw
                // ClassCastException here.
                ArrayList arrayList = (ArrayList) this.listA;
                Set set = (Set) this.setA;
                ArrayList arrayList2 = (ArrayList) this.listB;
                String str = (String) this.title;
                h0.q_2 holder = (h0.q_2) this.config;
                Function0 function0 = (Function0) this.action;
                Function0 function0b = (Function0) this.extra;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int K = Q.b_2.K(1572865);
                ChannelScreenKt.ChannelsScreen(arrayList, set, arrayList2, str, this.flagA, this.flagB, holder, this.onA, this.onB, this.onC, function0, function0b, composer, K);
                break;
            default:
                // These casts mirror the mode 1 constructor. action is cast to Double, so it may
                // be null.
                Y.f composableLambda = (Y.f) this.listA;
                Channel channel = (Channel) this.listB;
                ConfigSource configSource = (ConfigSource) this.setA;
                List list = (List) this.title;
                CurrencyRates currencyRates = (CurrencyRates) this.config;
                Double score = (Double) this.action;
                Channel channel2 = (Channel) this.extra;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int K2 = Q.b_2.K(7);
                DashboardScreensKt.PrayerDashboard(composableLambda, channel, configSource, list, currencyRates, score, channel2, this.flagA, this.flagB, this.onA, this.onB, this.onC, composer2, K2);
                break;
        }
        return Unit.INSTANCE;
    }
}
