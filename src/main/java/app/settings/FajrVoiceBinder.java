/*
 * Stores the arguments for one PrayerTimeScreens.PrayerRow call and replays that call with
 * whichever composer invoke receives, returning Unit.
 */
package app.settings;

import app.quran.Bookmark;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class FajrVoiceBinder implements Function2<Object, Object, Object> {
    public final QuranViewModel host;
    public final Bookmark settings;
    public final int index;
    public final boolean enabled;
    public final boolean checked;
    public final float alpha;

    /**
     * changed is accepted but not stored. The call below always passes updateChangedFlags(9) instead.
     */
    public FajrVoiceBinder(QuranViewModel host, Bookmark settings, int index, boolean enabled, boolean checked, float alpha, int changed) {
        this.host = host;
        this.settings = settings;
        this.index = index;
        this.enabled = enabled;
        this.checked = checked;
        this.alpha = alpha;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // The second argument i is not read. The six stored fields go to PrayerRow in the same
        // order the constructor takes them.
        PrayerTimeScreens.PrayerRow(this.host, this.settings, this.index, this.enabled, this.checked, this.alpha, (Composer) composer, updateChangedFlags(9));
        return Unit.INSTANCE;
    }
}
