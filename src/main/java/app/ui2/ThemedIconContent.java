package app.ui2;

import app.activity.helpers.ShopDialogs;

/**
 * The changed argument is not kept. The flags come from fixed inputs to K instead: 1 for kinds 0
 * to 3, 6 and 7, and 7 for kinds 4, 5 and the default.
 */
public final class ThemedIconContent implements X4.Function2 {
    public final int kind;
    public final c0.r_2 modifier;

    public ThemedIconContent(int changed, int kind, c0.r_2 modifier) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        c0.r_2 modifier = this.modifier;
        // Kinds 4 and 5 draw the same sponsor screen, and kinds 6 and 7 draw the same gate. Any
        // kind above 7, or any negative kind, shows the loading indicator.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                int soundFlags = Q.b_2.K(1);
                LiveTvUiKt.SoundIndicator(modifier, (Q.Composer) obj, soundFlags);
                break;
            case 1:
                ((Integer) obj2).intValue();
                int bannerFlags = Q.b_2.K(1);
                ExtraScreens.showBanner(modifier, (Q.Composer) obj, bannerFlags);
                break;
            case 2:
                ((Integer) obj2).intValue();
                int teaserFlags = Q.b_2.K(1);
                ExtraScreens.showTeaser(modifier, (Q.Composer) obj, teaserFlags);
                break;
            case 3:
                ((Integer) obj2).intValue();
                int placeholderFlags = Q.b_2.K(1);
                ExtraScreens.showPlaceholder(modifier, (Q.Composer) obj, placeholderFlags);
                break;
            case 4:
                ((Integer) obj2).intValue();
                int sponsorFlags = Q.b_2.K(7);
                SponsorAdsKt.drawSponsorScreen(modifier, (Q.Composer) obj, sponsorFlags);
                break;
            case 5:
                ((Integer) obj2).intValue();
                int sponsorFlags2 = Q.b_2.K(7);
                SponsorAdsKt.drawSponsorScreen(modifier, (Q.Composer) obj, sponsorFlags2);
                break;
            case 6:
                ((Integer) obj2).intValue();
                int gateFlags = Q.b_2.K(1);
                CameraListScreen.connectivityGate(modifier, (Q.Composer) obj, gateFlags);
                break;
            case 7:
                ((Integer) obj2).intValue();
                int gateFlags2 = Q.b_2.K(1);
                CameraListScreen.connectivityGate(modifier, (Q.Composer) obj, gateFlags2);
                break;
            default:
                ((Integer) obj2).intValue();
                int loadingFlags = Q.b_2.K(7);
                ShopDialogs.showLoadingIndicator(modifier, (Q.Composer) obj, loadingFlags);
                break;
        }
        return I4.Unit.INSTANCE;
    }
}
