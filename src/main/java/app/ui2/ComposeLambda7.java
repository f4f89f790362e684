package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import data.sponsors.Sponsor;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Re-runs SponsorAdsKt.drawSponsorCard with the captured arguments.
public final class ComposeLambda7 implements Function2 {
    public final Sponsor sponsor;
    public final String accessToken;
    public final int index;
    public final int apiLevel;
    public final Modifier modifier;
    public final int changed;

    public ComposeLambda7(Sponsor sponsor, String accessToken, int index, int apiLevel,
                   Modifier modifier, int changed) {
        this.sponsor = sponsor;
        this.accessToken = accessToken;
        this.index = index;
        this.apiLevel = apiLevel;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = ((Integer) $changed).intValue();
        // The captured changed value gets its lowest bit set before updateChangedFlags. For
        // example, 4 becomes 5, while an odd value such as 7 stays 7.
        SponsorAdsKt.drawSponsorCard(sponsor, accessToken, index, apiLevel, modifier, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
