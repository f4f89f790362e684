/*
 * Defers a call to one of several modifier-only composables, picked by kind, so the Compose
 * runtime can invoke it later with a composer. Each branch unboxes the Integer argument without
 * using it. Each also passes a fixed constant through updateChangedFlags instead of a mask
 * supplied by the caller.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.activity.helpers.ShopDialogs;

public final class ThemedIconContent implements Function2 {
    public final int kind;
    public final Modifier modifier;

    public ThemedIconContent(int changed, int kind, Modifier modifier) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Modifier modifier = this.modifier;
        // 0 SoundIndicator, 1 showBanner, 2 showTeaser, 3 showPlaceholder, 4 and 5
        // drawSponsorScreen, 6 and 7 connectivityGate, anything else showLoadingIndicator.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // Kinds 0 to 3, 6 and 7 pass 1 to updateChangedFlags; kinds 4, 5 and the default
                // pass 7.
                int soundFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                LiveTvUiKt.SoundIndicator(modifier, (Composer) obj, soundFlags);
                break;
            case 1:
                ((Integer) obj2).intValue();
                int bannerFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ExtraScreens.showBanner(modifier, (Composer) obj, bannerFlags);
                break;
            case 2:
                ((Integer) obj2).intValue();
                int teaserFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ExtraScreens.showTeaser(modifier, (Composer) obj, teaserFlags);
                break;
            case 3:
                ((Integer) obj2).intValue();
                int placeholderFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ExtraScreens.showPlaceholder(modifier, (Composer) obj, placeholderFlags);
                break;
            case 4:
                ((Integer) obj2).intValue();
                // Kinds 4 and 5 are interchangeable: both pass the same modifier and the same
                // fixed 7.
                int sponsorFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                SponsorAdsKt.drawSponsorScreen(modifier, (Composer) obj, sponsorFlags);
                break;
            case 5:
                ((Integer) obj2).intValue();
                int sponsorFlags2 = RecomposeScopeImplKt.updateChangedFlags(7);
                SponsorAdsKt.drawSponsorScreen(modifier, (Composer) obj, sponsorFlags2);
                break;
            case 6:
                ((Integer) obj2).intValue();
                int gateFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // 6 and 7 likewise produce the same connectivityGate call.
                CameraListScreen.connectivityGate(modifier, (Composer) obj, gateFlags);
                break;
            case 7:
                ((Integer) obj2).intValue();
                int gateFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                CameraListScreen.connectivityGate(modifier, (Composer) obj, gateFlags2);
                break;
            // Reached for 8 and any value outside 0 to 7, negatives included.
            default:
                ((Integer) obj2).intValue();
                int loadingFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                ShopDialogs.showLoadingIndicator(modifier, (Composer) obj, loadingFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
