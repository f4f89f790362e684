package app.livetv;

import I4.Unit;
import M.C1_2;
import M.s0_2;
import T3.AppHelper;
import X4.Function2;

/**
 * One class serves three bodies chosen by mode; any mode other than 0 or 1 takes the default text
 * body.
 */
public final class FavoriteActionLambda implements Function2 {
    public final int mode;
    public final boolean favorite;

    public FavoriteActionLambda(int mode, boolean favorite) {
        this.mode = mode;
        this.favorite = favorite;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                Q.o_2 composer = (Q.o_2) composerArg;
                // Content is drawn unless bit 0 is clear and bits 0–1 equal 2. With changed 2
                // (binary 10) it skips to U(); with 3 or 0 it draws.
                if (composer.R(((Number) changedArg).intValue() & 1, (((Number) changedArg).intValue() & 3) != 2)) {
                    boolean isFavorite = favorite;
                    p0.f icon = isFavorite ? AppHelper.favoriteFilledIcon() : AppHelper.favoriteOutlineIcon();
                    String label = isFavorite ? "Remove from favorites" : "Add to favorites";
                    long tint;
                    // Each branch calls a0 with its own constant and then q(false) once; keep that
                    // pairing when editing either branch.
                    if (isFavorite) {
                        composer.a0(-634863189);
                        tint = ((M.Z_2) composer.l(M.b0_2.a)).f;
                        composer.q(false);
                    } else {
                        composer.a0(-634862521);
                        // In mode 0 the non-favorite branch closes its group before choosing a
                        // tint and reads nothing from the composer, so its tint is the fixed
                        // j0.s.e.
                        composer.q(false);
                        tint = j0.s.e;
                    }
                    s0_2.b(icon, label, null, tint, composer, 0, 4);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Q.o_2 composer1 = (Q.o_2) composerArg;
                if (composer1.R(((Number) changedArg).intValue() & 1, (((Number) changedArg).intValue() & 3) != 2)) {
                    boolean isFav = favorite;
                    p0.f icon = isFav ? AppHelper.favoriteFilledIcon() : AppHelper.favoriteOutlineIcon();
                    String label = isFav ? "Remove from favorites" : "Add to favorites";
                    long tint;
                    // Mode 1 differs from mode 0 in that both tints are read from the same
                    // composer local; only the field (f or s_2) changes.
                    if (isFav) {
                        composer1.a0(1877228198);
                        tint = ((M.Z_2) composer1.l(M.b0_2.a)).f;
                    } else {
                        composer1.a0(1877229517);
                        tint = ((M.Z_2) composer1.l(M.b0_2.a)).s_2;
                    }
                    // Shared close for both a0 calls above; moving it into one branch would leave
                    // the other unclosed.
                    composer1.q(false);
                    s0_2.b(icon, label, null, tint, composer1, 0, 4);
                } else {
                    composer1.U();
                }
                return Unit.INSTANCE;
            }
            default: {
                Q.o_2 composer2 = (Q.o_2) composerArg;
                if (composer2.R(((Number) changedArg).intValue() & 1, (((Number) changedArg).intValue() & 3) != 2)) {
                    // Here favorite only picks which of two hint strings to show; it does not mean
                    // a favorite state.
                    C1_2.b(favorite ? "IP address of the computer running the Wyze bridge" : "Camera IP address (e.g. 192.168.1.64)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.U();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
