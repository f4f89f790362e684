/*
 * Compose restart lambda that calls one of three composables again. mode 0 calls
 * ClicksPerChannelDialog and mode 1 calls SearchResultsDialog, each taking target as a Function0.
 * Any other mode calls PlayerView with target as a VideoPlayerController. flag and the two flag
 * words are passed along with target.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DelegatingLambda implements Function2<Composer, Integer, Unit> {

    public final boolean flag;
    public final Object target;
    public final int intValue;
    public final int changedFlags;
    
    public final int mode;

    /**
     * mode and the runtime type of target must agree. For example, mode 2 with a Function0 target
     * throws ClassCastException when invoke runs.
     */
    public DelegatingLambda(Object target, boolean flag, int intValue, int changedFlags, int mode) {
        this.target = target;
    	this.mode = mode;
    	this.flag = flag;
    	this.intValue = intValue;
        this.changedFlags = changedFlags;
    }

    /**
     * This constructor fixes mode to 0, so target is only ever used as the ClicksPerChannelDialog
     * callback.
     */
    public DelegatingLambda(boolean flag, Function0<Unit> target, int intValue, int changedFlags) {
    	this.mode = 0;
    	this.flag = flag;
        this.target = target;
    	this.intValue = intValue;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Unit invoke(Composer composer, Integer value) {
    	final Object target = this.target;
    	switch (mode) {
        case 0: {
	        // Only intValue gets bit 0 set (for example 6 becomes 7). changedFlags is passed as
	        // the second flag word unchanged.
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.intValue | 0x1);
	        TvScreens.INSTANCE.ClicksPerChannelDialog(updateChangedFlags, this.changedFlags, composer, (Function0<Unit>) target, this.flag);
	        return Unit.INSTANCE;
        }
        case 1: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.intValue | 0x1);
	        TvScreens.INSTANCE.SearchResultsDialog(updateChangedFlags, this.changedFlags, composer, (Function0<Unit>) target, this.flag);
	        return Unit.INSTANCE;
        }
        default: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.intValue | 0x1);
	        // PlayerView takes its arguments in a different order from the two dialogs: target and
	        // flag come first, and the flags come after composer.
	        LiveTvUiKt.PlayerView((VideoPlayerController) target, this.flag, composer, updateChangedFlags, this.changedFlags);
	        return Unit.INSTANCE;
        }
    	}
    }
}
