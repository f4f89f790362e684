package app.feed;

import android.content.SharedPreferences;

public abstract class AppPreferences {
    /**
     * This starts null, and nothing in this class assigns it.
     */
    public static SharedPreferences preferences;
    public static final k5.E_2 lazyPreferences = k5.u_2.b(new ConfigSource(J4.w_2.k));
    public static final k5.q_2 preferencesStore = new k5.q_2(lazyPreferences);
}
