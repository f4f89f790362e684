package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Mode picks which DashboardScreensKt composable to render, always with the same modifier and
 * callbacks. The changed constructor argument is not kept.
 */
public final class ComposeDispatchLambda implements Function2<Q.o_2, Integer, Unit> {

    public final c0.r_2 modifier;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    
    public final int mode;

    public ComposeDispatchLambda(int changed, int mode, Function1 onItemClick, Function1 onItemLongClick, c0.r_2 modifier) {
    	this.mode = mode;
    	this.modifier = modifier;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
    }

    @Override
    public final Unit invoke(Q.o_2 composer, Integer value) {
    	switch (mode) {
        case 0: {
	        // Modes 0 to 2 pass 1 to Q.b_2.K. Mode 3 and any other value pass 7 and render
	        // ChannelSection.
	        final int updateChangedFlags = Q.b_2.K(1);
	        DashboardScreensKt.ChannelHeader(this.modifier, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
        case 1: {
	        final int updateChangedFlags = Q.b_2.K(1);
	        DashboardScreensKt.ChannelToolbar(this.modifier, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
        case 2: {
	        final int updateChangedFlags = Q.b_2.K(1);
	        DashboardScreensKt.ChannelControls(this.modifier, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
        case 3: {
	        final int updateChangedFlags = Q.b_2.K(7);
	        DashboardScreensKt.ChannelSection(this.modifier, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
        default: {
	        final int updateChangedFlags = Q.b_2.K(7);
	        DashboardScreensKt.ChannelSection(this.modifier, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
    	}
    }
}
