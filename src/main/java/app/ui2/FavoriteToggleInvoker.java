package app.ui2;

import app.feed.Channel;
import app.ui3.AppHelper;
import java.util.Set;

/**
 * Composable content for a favourites toggle. Mode 0 draws the label text and any other mode draws
 * the icon.
 */
public final class FavoriteToggleInvoker implements X4.e_2 {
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
                Q.o_2 composer = (Q.o_2) object;
                int flags = ((Number) object2).intValue();
                if (composer.R(flags & 1, (flags & 3) != 2)) {
                    // Membership is tested by the channel's url. favorites must therefore hold
                    // urls, or every channel reads as not yet a favourite.
                    String selected = this.item.url;
                    String text = this.favorites.contains(selected) ? "Remove from favorites" : "Add to favorites";
                    M.C1_2.b(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    // When composer.R returns false nothing is emitted. Instead, U is called on
                    // the composer.
                    composer.U();
                }
                return I4.n_2.a;
            }
            default: {
                Q.o_2 composer = (Q.o_2) object;
                int flags = ((Number) object2).intValue();
                if (composer.R(flags & 1, (flags & 3) != 2)) {
                    String selected = this.item.url;
                    // The same url test picks removeIcon or addIcon, so the label and the icon
                    // always agree.
                    M.s0_2.b(this.favorites.contains(selected) ? AppHelper.removeIcon() : AppHelper.addIcon(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.U();
                }
                return I4.n_2.a;
            }
        }
    }
}
