/*
 * Draws one channel with a modifier, chosen by kind. Kinds 0 and 1 both call
 * TvScreensKt.CategoryBar. Any other kind calls NewsUi.ChannelItem with an extra trailing 0. Each
 * path unboxes second without using its value and passes updateChangedFlags(flags | 1).
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.feed.Channel;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui2.NewsUi;

public final class ItemLambda implements Function2 {
    public final Channel item;
    public final Modifier modifier;
    public final int flags;
    public final int kind;


    /**
     * Unlike the other lambdas in this package, this one takes kind as the last constructor
     * argument.
     */
    public ItemLambda(Channel channel, Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.item = channel;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch(kind) {
            case 0: {
                final Composer composer = (Composer) first;
                ((Integer) second).intValue();
                TvScreensKt.CategoryBar(item, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer) first;
                ((Integer) second).intValue();
                TvScreensKt.CategoryBar(item, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
        }

        final Composer composer3 = (Composer) first;
        ((Integer) second).intValue();
        // Example: flags 4 gives 4 | 1 = 5, and flags 5 stays 5, before updateChangedFlags
        // rewrites the value. The low bit is therefore always set.
        final int changedInstance = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        NewsUi.ChannelItem(item, modifier, composer3, changedInstance, 0);
        return Unit.INSTANCE;

    }
}
