/*
 * Compose restart lambda that redraws either a sponsor card or the app theme with arguments
 * captured at construction. The two Object fields are shared between both uses, and each branch
 * casts them back to the types its constructor stored. Kinds 0 and 1 draw SponsorCard identically.
 * Kind 2 is set only by the theme constructor and wraps the captured content in Theme.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.ThemeKt;
import data.sponsors.Sponsor;

public final class MenuItemContent implements Function2 {
    public final int kind;
    // Sponsor (kinds 0 and 1) or colour scheme (kind 2)
    public final Object $colorScheme;
    // Modifier (kinds 0 and 1) or composable content (kind 2)
    public final Object $content;
    public final boolean $darkTheme;
    public final int $$changed;
    public final int $$default;

    /**
     * This constructor is meant for kinds 0 and 1. Any other kind sends a Sponsor and a Modifier
     * into the Theme branch, where the casts throw ClassCastException.
     */
    public MenuItemContent(Sponsor sponsor, Modifier modifier, boolean z10, int i, int i10, int kind) {
        this.kind = kind;
        this.$colorScheme = sponsor;
        this.$content = modifier;
        this.$darkTheme = z10;
        this.$$changed = i;
        this.$$default = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Sponsor sponsor = (Sponsor) this.$colorScheme;
                    Modifier modifier = (Modifier) this.$content;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    SponsorAdsKt.SponsorCard(sponsor, modifier, this.$darkTheme, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                    break;
                }
            case 1:
                {
                    Sponsor sponsor = (Sponsor) this.$colorScheme;
                    Modifier modifier = (Modifier) this.$content;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    SponsorAdsKt.SponsorCard(sponsor, modifier, this.$darkTheme, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                    break;
                }
            default:
                {
                    AppColorScheme colorScheme = (AppColorScheme) this.$colorScheme;
                    Function2 content = (Function2) this.$content;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // As in the sponsor branches, ORing 1 into $$changed sets its low bit, so a
                    // stored 4 reaches updateChangedFlags as 5.
                    ThemeKt.Theme(colorScheme, this.$darkTheme, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Always kind 2; the colour scheme and the content go into the shared Object fields, which the
     * theme branch casts back.
     */
    public MenuItemContent(AppColorScheme colorScheme, boolean z10, Function2 function2, int i, int i10) {
        this.kind = 2;
        this.$colorScheme = colorScheme;
        this.$darkTheme = z10;
        this.$content = function2;
        this.$$changed = i;
        this.$$default = i10;
    }
}
