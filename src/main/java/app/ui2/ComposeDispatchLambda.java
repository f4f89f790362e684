/*
 * Compose restart lambda that calls one of the DashboardScreensKt channel composables again, using
 * the stored modifier and the two item callbacks. mode picks the composable: 0 picks
 * ChannelHeader, 1 ChannelToolbar, 2 ChannelControls, and anything else ChannelSection. The
 * changed-flag value comes from the fixed constant for that mode.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeDispatchLambda implements Function2<Composer, Integer, Unit> {

    public final Modifier modifier;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    
    public final int mode;

    /**
     * The changed argument is not stored. Callers must pass the arguments in the order changed,
     * mode, onItemClick, onItemLongClick, modifier, which differs from the field order.
     */
    public ComposeDispatchLambda(int changed, int mode, Function1 onItemClick, Function1 onItemLongClick, Modifier modifier) {
    	this.mode = mode;
    	this.modifier = modifier;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
    }

    @Override
    public final Unit invoke(Composer composer, Integer value) {
    	// The Integer argument from the composer is not read; only mode steers the call.
    	switch (mode) {
        case 0: {
	        // Modes 0 to 2 pass 1 to updateChangedFlags. Mode 3 and any other value pass 7 and
	        // render ChannelSection.
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
	        // Each of the four composables takes the same arguments in the same order: modifier,
	        // click callback, long-click callback, composer, flags.
	        DashboardScreensKt.ChannelHeader(this.modifier, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
        case 1: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
	        DashboardScreensKt.ChannelToolbar(this.modifier, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
        case 2: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
	        DashboardScreensKt.ChannelControls(this.modifier, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
        // Mode 3 and the default branch make the same call, so any mode of 3 or above renders
        // ChannelSection.
        case 3: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
	        DashboardScreensKt.ChannelSection(this.modifier, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
        default: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
	        DashboardScreensKt.ChannelSection(this.modifier, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
	        return Unit.INSTANCE;
        }
    	}
    }
}
