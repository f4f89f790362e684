/*
 * Compose restart lambda that calls SectionsKt.Section again with the stored hasAlpha, onClick and
 * item, plus two changed-flag words. mode selects among six branches that are currently identical:
 * each sets bit 0 of changedFlags and passes changedFlagsExtra unchanged.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModeSwitchLambda implements Function2<Composer, Integer, Unit> {

    public final boolean hasAlpha;
    public final Function0<Unit> onClick;
    /**
     * item is a VodTarget and goes to Section as its third argument.
     */
    public final VodTarget item;
    public final int changedFlags;
    public final int changedFlagsExtra;
    
    public final int mode;

    /**
     * The constructor takes mode last, after the two flag words; callers must keep that order.
     */
    public ModeSwitchLambda(boolean hasAlpha, Function0<Unit> onClick, VodTarget item, int changedFlags, int changedFlagsExtra, int mode) {
    	this.mode = mode;
    	this.hasAlpha = hasAlpha;
        this.onClick = onClick;
        this.item = item;
        this.changedFlags = changedFlags;
        this.changedFlagsExtra = changedFlagsExtra;
    }

    @Override
    public final Unit invoke(Composer composer, Integer value) {
    	// Because the branches share code but not a body, editing one branch changes rendering
    	// only for that mode value.
    	switch (mode) {
        case 0: {
	        // For example, changedFlags 0 becomes 1 and 6 becomes 7. changedFlagsExtra skips
	        // updateChangedFlags.
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
	        // Section takes the flags after composer: the adjusted first word, then the raw second
	        // word.
	        SectionsKt.Section(hasAlpha, onClick, item, composer, updateChangedFlags, this.changedFlagsExtra);
	        return Unit.INSTANCE;
        }
        case 1: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
	        SectionsKt.Section(hasAlpha, onClick, item, composer, updateChangedFlags, this.changedFlagsExtra);
	        return Unit.INSTANCE;
        }
        case 2: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
	        SectionsKt.Section(hasAlpha, onClick, item, composer, updateChangedFlags, this.changedFlagsExtra);
	        return Unit.INSTANCE;
        }
        case 3: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
	        SectionsKt.Section(hasAlpha, onClick, item, composer, updateChangedFlags, this.changedFlagsExtra);
	        return Unit.INSTANCE;
        }
        case 4: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
	        SectionsKt.Section(hasAlpha, onClick, item, composer, updateChangedFlags, this.changedFlagsExtra);
	        return Unit.INSTANCE;
        }
        default: {
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
	        // The default branch covers every mode other than 0 to 4 with the same call.
	        SectionsKt.Section(hasAlpha, onClick, item, composer, updateChangedFlags, this.changedFlagsExtra);
	        return Unit.INSTANCE;
        }
    	}
    }
    
}
