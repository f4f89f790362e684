package app.activity.helpers;

import app.ui2.CameraListScreen;
import com.livetv.app.MainActivity;

/**
 * Kinds 0 and 3 render controls, 1 renders content, 2 wraps a kind 4 instance in themed content,
 * and any other kind shows billing or content.
 */
public final class ActivityContentComposable implements X4.e_2 {
    public final int $kind;
    public final MainActivity $activity;

    public ActivityContentComposable(MainActivity mainActivity, int i) {
        this.$kind = i;
        this.$activity = mainActivity;
    }

    /**
     * The middle int is ignored; only kind is kept.
     */
    public ActivityContentComposable(MainActivity mainActivity, int i, int kind) {
        this.$kind = kind;
        this.$activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        I4.n_2 unit = I4.n_2.a;
        Q.o_2 composer = (Q.o_2) obj;
        Integer flags = (Integer) obj2;
        switch (this.$kind) {
            case 0: {
                int intValue = flags.intValue();
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    composer.a0(482237775);
                    this.$activity.renderControls(0, composer);
                    composer.q(false);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 1:
                flags.intValue();
                // Kinds 1 and 3 skip the flag check and pass K(1) instead of 0.
                this.$activity.renderContent(Q.b_2.K(1), composer);
                return unit;
            case 2: {
                int intValue = flags.intValue();
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    // A nested kind 4 instance is drawn inside the themed content, so the default
                    // branch renders there.
                    CameraListScreen.drawThemedContent(Y.l_2.e(99579492, new ActivityContentComposable(this.$activity, 4), composer), composer, 6);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 3:
                flags.intValue();
                this.$activity.renderControls(Q.b_2.K(1), composer);
                return unit;
            default: {
                int intValue = flags.intValue();
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    // On first launch the billing flow is shown instead of the content.
                    if (((Boolean) this.$activity.firstLaunch.getValue()).booleanValue()) {
                        composer.a0(1206612604);
                        boolean changedInstance = composer.j(this.$activity);
                        Object rememberedValue = composer.O();
                        // A new menu action is made only when j reports a change or O returns the
                        // Q.k_2.a marker; otherwise the stored one is reused.
                        if (changedInstance || rememberedValue == Q.k_2.a) {
                            rememberedValue = new MainMenuAction(this.$activity, 27);
                            composer.k0(rememberedValue);
                        }
                        ShopDialogs.showBillingFlow((X4.a_2) rememberedValue, composer, 0);
                    } else {
                        composer.a0(1206614544);
                        this.$activity.renderContent(0, composer);
                    }
                    composer.q(false);
                } else {
                    composer.U();
                }
                return unit;
            }
        }
    }
}
