/*
 * Draws one part of the MainActivity screen inside Compose, picked by kind. Kinds 0, 2 and the
 * default first pass the incoming flags to shouldExecute and skip the group when it says no. Kinds
 * 1 and 3 always call straight into the activity. Kind 2 nests a remembered instance of this same
 * class, so the themed wrapper ends up hosting the default branch. The default branch shows a
 * loading indicator on first launch and the normal content after that.
 */
package app.activity.helpers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.ui2.CameraListScreenKt;
import com.livetv.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActivityContentComposable implements Function2 {
    /**
     * Kind 0 draws the controls, kind 1 the content, kind 2 the themed wrapper and kind 3 the
     * controls with fixed flags. Any other value takes the first-launch branch.
     */
    public final int $kind;
    public final MainActivity $activity;

    public ActivityContentComposable(MainActivity mainActivity, int i) {
        this.$kind = i;
        this.$activity = mainActivity;
    }

    public ActivityContentComposable(MainActivity mainActivity, int i, int kind) {
        this.$kind = kind;
        this.$activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        Integer flags = (Integer) obj2;
        switch (this.$kind) {
            case 0: {
                int intValue = flags.intValue();
                // The low two flag bits are compared with 2 and bit 0 is passed along. When
                // shouldExecute returns false, skipToGroupEnd keeps the earlier output instead of
                // redrawing.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.startReplaceGroup(482237775);
                    this.$activity.renderControls(composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1:
                flags.intValue();
                // Kinds 1 and 3 skip the flag check and pass updateChangedFlags(1) instead of 0.
                this.$activity.renderContent(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 2: {
                int intValue = flags.intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The inner lambda is built with kind 4, which falls to the default branch.
                    // drawThemedContent therefore wraps the first-launch check, not the plain
                    // content.
                    CameraListScreenKt.drawThemedContent((Function2) ComposableLambdaKt.rememberComposableLambda(99579492, true, new ActivityContentComposable(this.$activity, 4), composer, 54), composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3:
                flags.intValue();
                this.$activity.renderControls(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            default: {
                int intValue = flags.intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // firstLaunch is read as a Boolean state. While it holds true, the loading
                    // indicator takes the place of renderContent.
                    if (((Boolean) this.$activity.firstLaunch.getValue()).booleanValue()) {
                        composer.startReplaceGroup(1206612604);
                        // changedInstance tells whether the activity differs from the one seen on
                        // the last composition. When it does, the remembered action is rebuilt so
                        // it does not keep pointing at the old activity.
                        boolean changedInstance = composer.changedInstance(this.$activity);
                        Object rememberedValue = composer.rememberedValue();
                        // A new menu action is made only when changedInstance reports a change or
                        // rememberedValue returns the Composer.Empty marker; otherwise the stored
                        // one is reused.
                        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new MainMenuAction(this.$activity, 27);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        // The loading indicator receives the remembered MainMenuAction of kind 27
                        // as its callback.
                        ShopDialogs.showLoadingIndicator((Function0) rememberedValue, composer, 0);
                    } else {
                        composer.startReplaceGroup(1206614544);
                        this.$activity.renderContent(composer, 0);
                    }
                    // This single endReplaceGroup closes whichever of the two replace groups was
                    // opened above. Each branch must therefore start exactly one group.
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
