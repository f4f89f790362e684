/*
 * Replays SponsorAdsKt.drawVideoAd with the values captured at construction: the sponsor, API
 * level, text flag, access token, duration, format flag and onNext callback. The kind field picks
 * a switch branch in invoke, but both branches make the same call with the same arguments, so
 * every kind behaves the same way.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import data.sponsors.Sponsor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaR7 implements Function2 {
    public final int kind;
    public final Sponsor sponsor;
    public final int apiLevel;
    public final boolean showText;
    public final String accessToken;
    public final long duration;
    public final boolean webp;
    /**
     * This Function1 is handed to drawVideoAd untouched; this class never calls it itself.
     */
    public final Function1 onNext;

    public ComposeLambdaR7(Sponsor sponsor, int apiLevel, boolean showText, String accessToken,
                    long duration, boolean webp, Function1 onNext, int changed, int kind) {
        this.kind = kind;
        this.sponsor = sponsor;
        this.apiLevel = apiLevel;
        this.showText = showText;
        this.accessToken = accessToken;
        this.duration = duration;
        this.webp = webp;
        this.onNext = onNext;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        // The casts happen inside each branch, and any kind besides 0 falls to default. Each call
        // passes 196609 to updateChangedFlags.
        switch (kind) {
            case 0:{
                // This cast throws ClassCastException when the first argument is not a Composer,
                // and unboxing throws NullPointerException for a null $changed. The same holds in
                // the default branch.
                Composer composer = (Composer) $composer;
                int changed = ((Integer) $changed).intValue();
                SponsorAdsKt.drawVideoAd(sponsor, apiLevel, showText, accessToken, duration, webp, onNext,
                        composer, RecomposeScopeImplKt.updateChangedFlags(196609));
                return Unit.INSTANCE;
            }
            default:{
                Composer composer = (Composer) $composer;
                int changed = ((Integer) $changed).intValue();
                SponsorAdsKt.drawVideoAd(sponsor, apiLevel, showText, accessToken, duration, webp, onNext,
                        composer, RecomposeScopeImplKt.updateChangedFlags(196609));
                return Unit.INSTANCE;
            }
        }
    }
}
