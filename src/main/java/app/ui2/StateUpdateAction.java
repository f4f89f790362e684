/*
 * Handler that changes a few MutableState slots by stage and takes the first case that applies.
 * Stages 0 and 1 check their states in a fixed order and act on the first one that is set. Stage 2
 * removes a place from ForecastStrings' saved list, reloads the list into stateA and calls
 * WeatherScreensKt.selectTab. Because payload and callback are stored as Object, each stage casts
 * them back.
 */
package app.ui2;

import app.feed.Channel;
import app.feed.ForecastStrings;
import app.feed.HomeTab;
import app.feed.Place;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

/**
 * stage selects one of three state updates. payload and callback change type with stage: VodTarget
 * and Function0, then ContentTab and Function0, then Place and MutableIntState.
 */
public final class StateUpdateAction implements Function0 {
    public final int stage;
    public final MutableState stateC;
    public final Object payload;
    public final MutableState stateA;
    public final MutableState stateB;
    public final Object callback;
    public final MutableState stateD;

    /**
     * Serves stages 0 and 1. stage is not checked, so any value other than 0 or 1 runs the
     * place-removal branch and then needs a Place and a MutableIntState.
     */
    public StateUpdateAction(Object payload, Function0 callback, MutableState stateA, MutableState stateB, MutableState stateC, MutableState stateD, int stage) {
        this.stage = stage;
        this.payload = payload;
        this.callback = callback;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    /**
     * Fixes stage 2 and stores actionTarget in callback. Here the Place comes first and the
     * MutableIntState last.
     */
    public StateUpdateAction(Place place, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableIntState actionTarget) {
        this.stage = 2;
        this.payload = place;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.callback = actionTarget;
        this.stateC = mutableState3;
        this.stateD = mutableState4;
    }

    @Override
    public final Object invoke() {
        int stage = this.stage;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.stateD;
        MutableState mutableState2 = this.stateC;
        Object obj = this.callback;
        MutableState mutableState3 = this.stateB;
        MutableState mutableState4 = this.stateA;
        Object obj2 = this.payload;
        switch (stage) {
            case 0:
                VodTarget vodTarget = (VodTarget) obj2;
                Function0 function0 = (Function0) obj;
                // stateA must hold a Channel or null.
                Channel channel = (Channel) mutableState4.getValue();
                // A Channel in stateA wins: it and stateB are cleared, and it moves to stateC only
                // if it has a trailer. Otherwise, a non-null play target runs callback. With no
                // play target, or a null vodTarget, stateB's value moves to stateD and stateB is
                // cleared.
                if (channel != null) {
                    mutableState4.setValue(null);
                    mutableState3.setValue(null);
                    if (channel.getTrailer() != null) {
                        mutableState2.setValue(channel);
                    }
                } else if ((vodTarget != null ? vodTarget.getPlay() : null) != null) {
                    function0.invoke();
                } else {
                    mutableState.setValue((Channel) mutableState3.getValue());
                    mutableState3.setValue(null);
                }
                return unit;
            case 1:
                HomeTab tab = (HomeTab) obj2;
                Function0 function02 = (Function0) obj;
                // Clears the first state that is set, in order: a Pair in stateA, then a String in
                // stateB, then true in stateC, which must hold a non-null Boolean. If none is set,
                // a tab other than Weather sets stateD to the string Weather. Only on the Weather
                // tab does callback run.
                if (((Pair) mutableState4.getValue()) != null) {
                    mutableState4.setValue(null);
                } else if (((String) mutableState3.getValue()) != null) {
                    mutableState3.setValue(null);
                } else if (((Boolean) mutableState2.getValue()).booleanValue()) {
                    mutableState2.setValue(Boolean.FALSE);
                } else if (tab != HomeTab.Weather) {
                    mutableState.setValue("Weather");
                } else {
                    function02.invoke();
                }
                return unit;
            default:
                // Removes the given place from the saved list and stores the result.
                Place place = (Place) obj2;
                MutableIntState actionTarget = (MutableIntState) obj;
                List list = ForecastStrings.places;
                Iterable iterable = ForecastStrings.INSTANCE.savedPlaces();
                // Keeps every saved place for which samePlace is false against place, so all
                // matches are dropped. If none match, the list is saved unchanged.
                ArrayList arrayList = new ArrayList();
                for (Object obj3 : iterable) {
                    Place place2 = (Place) obj3;
                    List list3 = ForecastStrings.places;
                    if (!ForecastStrings.INSTANCE.samePlace(place2, place)) {
                        arrayList.add(obj3);
                    }
                }
                // The list is saved before stateA is set, so stateA gets the list as savedPlaces
                // returns it after the write.
                ForecastStrings.INSTANCE.savePlaces(arrayList);
                List list2 = ForecastStrings.places;
                mutableState4.setValue(ForecastStrings.INSTANCE.savedPlaces());
                mutableState3.setValue(null);
                // Runs after stateB is cleared, and passes callback's MutableIntState, stateC,
                // stateD and 0.
                WeatherScreensKt.selectTab(actionTarget, mutableState2, mutableState, 0);
                return unit;
        }
    }
}
