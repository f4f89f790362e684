package app.activity.helpers;

import kotlin.collections.SetsKt;
import java.util.Set;

public abstract class SearchIntentActions {
    /**
     * A fixed set of the two intent actions for a text search and a media play-from-search
     * request.
     */
    public static final Set actions = SetsKt.setOf(new String[]{"android.intent.action.SEARCH", "android.media.action.MEDIA_PLAY_FROM_SEARCH"});
}
