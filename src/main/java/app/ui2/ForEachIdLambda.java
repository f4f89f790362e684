package app.ui2;

import java.util.Iterator;
import java.util.List;

import app.settings.SettingsItems;
import app.settings.UpdateLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two layouts share this class: mode 0 renders ColorSelector, and mode 1 renders one SettingsItem
 * per color.
 */
public final class ForEachIdLambda implements Function2<Q.o_2, Integer, Unit> {

    public final List colors;
    public final long selectedColor;
    public final Object onItemClick;
    
    public final int mode;

    public ForEachIdLambda(long selectedColor, List colors, Function1 onItemClick) {
    	this.mode = 1;
        this.selectedColor = selectedColor;
    	this.colors = colors;
        this.onItemClick = onItemClick;
    }

    /**
     * changedFlags is not stored, and mode 0 always passes the fixed value 49 to
     * updateChangedFlags. The modifier is kept in onItemClick and cast back in invoke.
     */
    public ForEachIdLambda(List colors, c0.r_2 modifier, long selectedColor, int changedFlags) {
    	this.mode = 0;
    	this.colors = colors;
        this.onItemClick = modifier;
        this.selectedColor = selectedColor;
    }

    @Override
    public final Unit invoke(Q.o_2 composer, Integer value) {
    	switch (mode) {
        case 0: {
	        final c0.r_2 modifier = (c0.r_2) onItemClick;
	        final int updateChangedFlags = Q.b_2.K(49);
	        ColorSelectorKt.ColorSelector(colors, modifier, selectedColor, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
        default: {
	        // Only the mode 1 constructor stores a Function1 here. Any other stored type makes
	        // this cast fail.
	        final Function1 onSelect = (Function1) onItemClick;
	        final int n = value;
	        int active;
	        // When the low two bits of value equal 2 (e.g. 6), active is 0. Any other pattern
	        // gives 1.
	        if ((n & 0x3) == 0x2) {
	            active = 0;
	        } else {
	            active = 1;
	        }
	        if (composer.R(n & 0x1, active != 0)) {
	            // one swatch for the selected color followed by the given colors
	            Iterator iterator = J4.o_2.c0(J4.o_2.u0(J4.p_2.A(new j0.s(selectedColor)), colors)).iterator();
	            while (iterator.hasNext()) {
	                final long color = ((j0.s) iterator.next()).a;
	                final boolean selected = j0.s.d(selectedColor, color);
	                // The single | makes both composer.changed calls run every time. With ||
	                // the color check would be skipped whenever onSelect reported a change.
	                final boolean changed = composer.h(onSelect) | composer.g(color);
	                final Object rememberedValue = composer.O();
	                Function0<Unit> function0;
	                // A new UpdateLambda is built and stored only when changed is true or the
	                // stored value is Composer.Empty. Otherwise the stored instance is reused.
	                if (changed || rememberedValue == Q.k_2.a) {
	                    function0 = new UpdateLambda(color, onSelect);
	                    composer.k0(function0);
	                }
	                else {
	                    function0 = (Function0<Unit>) rememberedValue;
	                }
	                SettingsItems.SettingsItem(color, selected, function0, composer, 0);
	            }
	        }
	        else {
	            composer.U();
	        }
	        return Unit.INSTANCE;
        }
    	}
    }
}
