package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments for one call of the clock panel's text (ColorPanel.content: a colour, the
 * time's and the date's colours, their sizes). password is passed last, after the composer and
 * changed.
 */
public final class ContentWrapperB implements Function2 {
    public final long itemCount;
    public final int modifier;
    public final long number;
    public final int password;
    public final long selectedTabIndex;
    public final long tabLabel;
    public final long text;

    public ContentWrapperB(long number, long itemCount, long selectedTabIndex, long tabLabel, long text, int modifier, int password) {
        this.number = number;
        this.itemCount = itemCount;
        this.selectedTabIndex = selectedTabIndex;
        this.tabLabel = tabLabel;
        this.text = text;
        this.modifier = modifier;
        this.password = password;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        Composer composer = (Composer) obj;
        // The lowest bit is set before K, so 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.modifier | 1);
        ColorPanel.content(this.number, this.itemCount, this.selectedTabIndex, this.tabLabel, this.text, composer, changed, this.password);
        return Unit.INSTANCE;
    }
}
