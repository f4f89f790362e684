/*
 * Compose restart lambda that calls LiveTvUiKt.ChannelCard again with the 22 stored values, then
 * the composer and two changed-flag words. Every mode value, including the default, makes the same
 * call with the same arguments. Fields are set once in the constructor and are only read by
 * invoke.
 */
package app.ui2;

import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.feed.Channel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailContent implements Function2<Composer, Integer, Unit> {

    /**
     * width is the first ChannelCard argument and is passed as a float, unchanged.
     */
    public final float width;
    public final Channel item;
    public final boolean selected;
    public final Function0<Unit> onSelect;
    public final Function0<Unit> onRetry;
    /**
     * The FocusRequester is handed to the card as-is, so focus requests made through it reach the
     * card built here.
     */
    public final FocusRequester stateHolder;
    public final Function1 onBack;
    public final Function1 onShare;
    /**
     * Despite its name, this field holds a VideoPlayerController and is passed in that slot.
     */
    public final VideoPlayerController navController;
    public final String title;
    public final Function0<Unit> onFavorite;
    public final ImageBitmap image;
    public final boolean isFavorite;
    public final boolean isLoading;
    public final boolean hasError;
    /**
     * isExpanded is a boxed Boolean and can be null, unlike the primitive flags around it.
     */
    public final Boolean isExpanded;
    public final boolean isCompact;
    public final boolean isVisible;
    public final boolean isEnabled;
    /**
     * isChecked is also a nullable Boolean and is forwarded without unboxing, so null reaches
     * ChannelCard as null.
     */
    public final Boolean isChecked;
    public final Function1 onLoadMore;
    public final Function1 onRefresh;
    /**
     * changedFlags becomes the first flag word after bit 0 is set. changedFlagsExtra is the second
     * word and is forwarded as is.
     */
    public final int changedFlags;
    public final int changedFlagsExtra;
    
    /**
     * mode is stored but only chooses between two branches that make the same call.
     */
    public final int mode;

    /**
     * The constructor lists the values in ChannelCard's parameter order, then the two flag words,
     * then mode. A caller must keep that order, because many neighbouring parameters share a type.
     */
    public DetailContent(float width, Channel item, boolean selected, Function0<Unit> onSelect, Function0<Unit> onRetry, FocusRequester stateHolder, Function1 onBack, Function1 onShare, VideoPlayerController navController, String title, Function0<Unit> onFavorite, ImageBitmap image, boolean isFavorite, boolean isLoading, boolean hasError, Boolean isExpanded, boolean isCompact, boolean isVisible, boolean isEnabled, Boolean isChecked, Function1 onLoadMore, Function1 onRefresh, int changedFlags, int changedFlagsExtra, int mode) {
        this.mode = mode;
        this.width = width;
        this.item = item;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.stateHolder = stateHolder;
        this.onBack = onBack;
        this.onShare = onShare;
        this.navController = navController;
        this.title = title;
        this.onFavorite = onFavorite;
        this.image = image;
        this.isFavorite = isFavorite;
        this.isLoading = isLoading;
        this.hasError = hasError;
        this.isExpanded = isExpanded;
        this.isCompact = isCompact;
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
        this.isChecked = isChecked;
        this.onLoadMore = onLoadMore;
        this.onRefresh = onRefresh;
        this.changedFlags = changedFlags;
        this.changedFlagsExtra = changedFlagsExtra;
	}

    @Override
    public final Unit invoke(Composer composer, Integer value) {
    	switch (mode) {
        case 0: {
	        // Only changedFlags gets bit 0 set (e.g. 0x10 becomes 0x11). changedFlagsExtra goes to
	        // updateChangedFlags unchanged.
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
	        final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsExtra);
	        // Neighbouring slots share types: isFavorite, isLoading and hasError are all boolean,
	        // isCompact, isVisible and isEnabled are too, and onLoadMore and onRefresh are both
	        // Function1. Reordering them still compiles but passes values to the wrong parameters.
	        LiveTvUiKt.ChannelCard(this.width, this.item, this.selected, this.onSelect, this.onRetry, this.stateHolder, this.onBack, this.onShare, this.navController, this.title, this.onFavorite, this.image, this.isFavorite, this.isLoading, this.hasError, this.isExpanded, this.isCompact, this.isVisible, this.isEnabled, this.isChecked, this.onLoadMore, this.onRefresh, composer, updateChangedFlags, updateChangedFlags2);
	        return Unit.INSTANCE;
        }
        default: {
	        // The default branch repeats the case 0 flag handling exactly, so both paths give
	        // ChannelCard the same flags.
	        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
	        final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsExtra);
	        // Any change to the ChannelCard call has to be made in both branches, or modes other
	        // than 0 will render differently.
	        LiveTvUiKt.ChannelCard(this.width, this.item, this.selected, this.onSelect, this.onRetry, this.stateHolder, this.onBack, this.onShare, this.navController, this.title, this.onFavorite, this.image, this.isFavorite, this.isLoading, this.hasError, this.isExpanded, this.isCompact, this.isVisible, this.isEnabled, this.isChecked, this.onLoadMore, this.onRefresh, composer, updateChangedFlags, updateChangedFlags2);
	        return Unit.INSTANCE;
        }
    	}
    }
}
