/*
 * Composable content for a favorite toggle that checks whether the channel's URL is in the
 * favorites set and shows the matching state. Mode 0 renders a Text label reading add or remove,
 * and any other mode renders the add or remove icon from AppHelper. The membership test runs each
 * time the body executes, not at construction.
 */
package app.ui2;

import app.compose.MaterialCalls;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import app.feed.Channel;
import app.ui3.AppHelper;
import java.util.Set;

public final class FavoriteToggleInvoker implements Function2 {
    public final Channel item;
    public final Set favorites;
    public final int mode;

    public FavoriteToggleInvoker(Set set, Channel channel, int i) {
        this.mode = i;
        this.favorites = set;
        this.item = channel;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) object;
                int flags = ((Number) object2).intValue();
                // The body is skipped when the low two bits of flags equal 2 and the composer
                // allows it; skipToGroupEnd then moves past the group's previous content.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    String selected = this.item.getUrl();
                    // Example: a URL present in favorites gives "Remove from favorites", and an
                    // absent one gives "Add to favorites".
                    String text = this.favorites.contains(selected) ? "Remove from favorites" : "Add to favorites";
                    MaterialCalls.Text(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) object;
                int flags = ((Number) object2).intValue();
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    String selected = this.item.getUrl();
                    // Uses the same contains test as mode 0, so the label and the icon agree for
                    // the same channel and set.
                    MaterialCalls.Icon(this.favorites.contains(selected) ? AppHelper.removeIcon() : AppHelper.addIcon(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
