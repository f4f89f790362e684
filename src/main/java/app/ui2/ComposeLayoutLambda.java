/*
 * Draws the next-prayer card at full size from the captured prayers, index, expanded flag and two
 * callbacks. It draws only when shouldExecute returns true; otherwise it skips to the end of its
 * group.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.DayPrayers;
import kotlin.jvm.functions.Function1;

public final class ComposeLayoutLambda implements Function2 {
    /**
     * Chooses between the two branches of invoke. Both make the same call with the same arguments,
     * so 0 and any other value draw the same card.
     */
    public final int variant;
    public final DayPrayers prayers;
    public final int index;
    public final boolean expanded;
    public final Function1 onSelect;
    public final Function1 onToggle;

    public ComposeLayoutLambda(DayPrayers prayers, int index, boolean expanded, Function1 onSelect, Function1 onToggle, int variant) {
        this.variant = variant;
        this.prayers = prayers;
        this.index = index;
        this.expanded = expanded;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The first argument is false only when the low two bits equal 2, as with 2 or 6.
                // It is true for values such as 0, 1 or 3. shouldExecute also receives bit 0 on
                // its own.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // fillMaxSize with fraction 1.0 gives the card all of the available space.
                    DashboardScreensKt.renderNextPrayerCard(androidx.compose.foundation.layout.SizeKt.fillMaxSize(Modifier.Companion, 1.0f), this.prayers, this.index, this.expanded, this.onSelect, this.onToggle, composer, 3078);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = (Integer) changedArg;
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    DashboardScreensKt.renderNextPrayerCard(androidx.compose.foundation.layout.SizeKt.fillMaxSize(Modifier.Companion, 1.0f), this.prayers, this.index, this.expanded, this.onSelect, this.onToggle, composer2, 3078);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
